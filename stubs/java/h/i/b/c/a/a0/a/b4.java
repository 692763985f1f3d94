// Stand-in for the mobile ads SDK (not rebuilt here): turns a request into the parcel the loader takes.
package h.i.b.c.a.a0.a;

import android.content.Context;

public class b4 {
    public static final b4 a = new b4();

    public Object a(Context context, k2 request) {
        return request;
    }
}
