// Stand-in for the mobile ads SDK (not rebuilt here): wraps the native ad listener.
package h.i.b.c.i.a;

public class v80 {
    public final h.i.b.c.a.d0.b.c a;

    public v80(h.i.b.c.a.d0.b.c listener) {
        this.a = listener;
    }
}
