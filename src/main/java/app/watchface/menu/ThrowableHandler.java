package app.watchface.menu;

import k.e.a.d.d_2;

/**
 * Shared stateless instance; its handler discards the throwable without logging it.
 */
public final class ThrowableHandler implements d_2<Throwable> {
    public static final ThrowableHandler INSTANCE = new ThrowableHandler();

    @Override
    public final void d(Throwable th) {
    }
}
