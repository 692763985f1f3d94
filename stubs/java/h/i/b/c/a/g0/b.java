// Stand-in for the mobile ads SDK (not rebuilt here): the rewarded ad. Loads succeed; shown, it grants its reward and then
// reports its dismissal, each posted to the main looper as a real full screen ad would return.
package h.i.b.c.a.g0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import h.i.b.c.a.f_2;
import h.i.b.c.a.l_2;
import h.i.b.c.a.p_2;

public class b {
    private l_2 callback;

    /**
     * Every load here succeeds and ignores its ad unit and request; the SDK's load can also fail.
     */
    public static void b(Context context, String adUnitId, f_2 request, c loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new b()));
    }

    public void c(l_2 callback) {
        this.callback = callback;
    }

    /**
     * Grants the reward at once, without the ad being watched; a real rewarded ad grants it only
     * once the user has earned it.
     */
    public void d(Activity activity, p_2 rewardListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            rewardListener.onUserEarnedReward(new a());
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
