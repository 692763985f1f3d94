// Stand-in for the mobile ads SDK (not rebuilt here): the empty loader used when building one fails; it loads nothing.
package h.i.b.c.a.a0.a;

public class b3 extends h0 {
    public b3(c3 empty) {
        super(null);
    }
}
