// Stand-in for the mobile ads SDK (not rebuilt here): the holder of the client api (t.a.c).
package h.i.b.c.a.a0.a;

public class t {
    public static final t a = new t();
    public final r_2 c = new r_2();
}
