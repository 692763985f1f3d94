// Stand-in for the mobile ads SDK (not rebuilt here): an ad request and its builder a.
package h.i.b.c.a;

public class f_2 {
    public f_2(a builder) {
    }

    public static class a {
    }
}
