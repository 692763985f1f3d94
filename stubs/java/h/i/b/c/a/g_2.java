// Stand-in for the mobile ads SDK (not rebuilt here): an ad size; a gives the adaptive banner size for a width in dp.
package h.i.b.c.a;

import android.content.Context;

public class g_2 {
    public final int width;

    private g_2(int width) {
        this.width = width;
    }

    /**
     * Keeps only the width and ignores the context, whereas the SDK also derives a height for the
     * banner.
     */
    public static g_2 a(Context context, int width) {
        return new g_2(width);
    }
}
