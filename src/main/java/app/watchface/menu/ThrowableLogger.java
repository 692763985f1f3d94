/*
 * Logs each received Throwable's message as an Android warning, prefixed "throwable2: ", under the
 * owner activity's TAG.
 */
package app.watchface.menu;

import android.util.Log;

import dev.galrolor.gts4_watchface.WatchFaceActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class ThrowableLogger implements Consumer<Throwable> {
    /**
     * Read on every accept call, so it must be non-null by then.
     */
    public final WatchFaceActivity.Callback owner;

    @Override
    public final void accept(Throwable throwable) {
        Log.w(owner.activity.TAG, "throwable2: " + throwable.getMessage());
    }

    public ThrowableLogger(WatchFaceActivity.Callback owner) {
        this.owner = owner;
    }
}
