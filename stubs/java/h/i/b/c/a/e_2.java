// Stand-in for the mobile ads SDK (not rebuilt here): the native ad loader: a the parcel factory, b the context, c the loader.
package h.i.b.c.a;

import android.content.Context;

import h.i.b.c.a.a0.a.b4;
import h.i.b.c.a.a0.a.h0;

public class e_2 {
    public final b4 a;
    public final Context b;
    public final h0 c;

    public e_2(Context context, h0 loader, b4 factory) {
        this.a = factory;
        this.b = context;
        this.c = loader;
    }
}
