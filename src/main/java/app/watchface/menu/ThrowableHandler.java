/*
 * Throwable consumer reached through INSTANCE; accept returns at once without reading the error,
 * even when null.
 */
package app.watchface.menu;

import io.reactivex.rxjava3.functions.Consumer;

public final class ThrowableHandler implements Consumer<Throwable> {
    public static final ThrowableHandler INSTANCE = new ThrowableHandler();

    @Override
    public final void accept(Throwable throwable) {
    }
}
