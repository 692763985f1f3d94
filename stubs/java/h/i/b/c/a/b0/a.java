// Stand-in for the mobile ads SDK (not rebuilt here): the interstitial ad. Loads succeed; showing it writes a log line only.
package h.i.b.c.a.b0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import h.i.b.c.a.f_2;

public class a {
    public static void b(Context context, String adUnitId, f_2 request, b loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new a()));
    }

    public void e(Activity activity) {
        Log.i("InterstitialAd", "interstitial shown");
    }
}
