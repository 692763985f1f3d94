/*
 * Throwable consumer shared through INSTANCE whose accept ignores its argument, so any error
 * including null passes silently.
 */
package app.watchface.menu;

import io.reactivex.rxjava3.functions.Consumer;

public final class ThrowableUserLogger implements Consumer<Throwable> {
    public static final ThrowableUserLogger INSTANCE = new ThrowableUserLogger();

    @Override
    public final void accept(Throwable throwable) {
    }
}
