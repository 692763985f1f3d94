/*
 * Consumer held in INSTANCE that unboxes each Boolean it is given and drops the value; null throws
 * NullPointerException.
 */
package app.watchface.menu;

import io.reactivex.rxjava3.functions.Consumer;

public final class WatchFaceBooleanHandler implements Consumer<Boolean> {
    public static final WatchFaceBooleanHandler INSTANCE = new WatchFaceBooleanHandler();

    @Override
    public final void accept(Boolean bool) {
        bool.booleanValue();
    }
}
