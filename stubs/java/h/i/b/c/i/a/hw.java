// Stand-in for the mobile ads SDK (not rebuilt here): the switch for background loads (c.e()), off.
package h.i.b.c.i.a;

public class hw {
    public static final hw c = new hw();

    public Object e() {
        return Boolean.FALSE;
    }
}
