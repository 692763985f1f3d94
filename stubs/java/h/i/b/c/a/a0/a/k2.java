// Stand-in for the mobile ads SDK (not rebuilt here): a built request.
package h.i.b.c.a.a0.a;

public class k2 {
    public k2(j2 builder) {
    }
}
