// Stand-in for the mobile ads SDK (not rebuilt here): the holder of the feature flags (u.a.d.a(flag)); every flag is off.
package h.i.b.c.a.a0.a;

public class u {
    public static final u a = new u();
    public final Flags d = new Flags();

    public static final class Flags {
        public Object a(h.i.b.c.i.a.pu flag) {
            return Boolean.FALSE;
        }
    }
}
