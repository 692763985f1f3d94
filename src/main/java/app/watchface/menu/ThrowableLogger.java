package app.watchface.menu;

import android.util.Log;

import dev.galrolor.gts4_watchface.WatchFaceActivity;

import k.e.a.d.d_2;

/**
 * One instance per owner, unlike the shared singletons; owner must be non-null.
 */
public final class ThrowableLogger implements d_2<Throwable> {
    public final WatchFaceActivity.Callback owner;

    @Override
    public final void d(Throwable th) {
        // A throwable with no message logs as "throwable2: null"; nothing is rethrown.
        Log.w(owner.activity.TAG, "throwable2: " + th.getMessage());
    }

    public ThrowableLogger(WatchFaceActivity.Callback owner) {
        this.owner = owner;
    }
}
