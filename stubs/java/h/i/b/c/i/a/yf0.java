// Stand-in for the mobile ads SDK (not rebuilt here): its logger.
package h.i.b.c.i.a;

import android.util.Log;

public class yf0 {
    public static void e(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void h(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
