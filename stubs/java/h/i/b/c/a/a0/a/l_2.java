// Stand-in for the mobile ads SDK (not rebuilt here): the native ad loader builder's factory; d gives the builder k0.
package h.i.b.c.a.a0.a;

import android.content.Context;

public class l_2 {
    public l_2(r_2 clientApi, Context context, String adUnitId, h.i.b.c.i.a.x50 adapterCreator) {
    }

    public Object d(Context context, boolean remote) {
        return new k0();
    }
}
