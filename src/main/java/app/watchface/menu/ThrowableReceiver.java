package app.watchface.menu;

import k.e.a.d.d_2;

/**
 * Shared stateless instance; its handler discards every throwable it receives.
 */
public final class ThrowableReceiver implements d_2<Throwable> {
    public static final ThrowableReceiver INSTANCE = new ThrowableReceiver();

    @Override
    public final void d(Throwable th) {
    }
}
