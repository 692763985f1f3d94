// Stand-in for the mobile ads SDK (not rebuilt here): the flags' initialisation and the background-load flag Z7.
package h.i.b.c.i.a;

import android.content.Context;

public class xu {
    public static final pu Z7 = new pu();

    public static void c(Context context) {
    }
}
