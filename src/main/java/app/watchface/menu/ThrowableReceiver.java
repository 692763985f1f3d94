/*
 * Consumer held in INSTANCE that takes a Throwable and returns without reading or rethrowing it.
 */
package app.watchface.menu;

import io.reactivex.rxjava3.functions.Consumer;

public final class ThrowableReceiver implements Consumer<Throwable> {
    public static final ThrowableReceiver INSTANCE = new ThrowableReceiver();

    @Override
    public final void accept(Throwable throwable) {
    }
}
