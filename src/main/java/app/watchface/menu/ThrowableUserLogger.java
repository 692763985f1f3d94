package app.watchface.menu;

import dev.galrolor.gts4_watchface.UserAddActivity;

import k.e.a.d.d_2;

/**
 * Shared instance; the throwable passed in is neither logged nor rethrown.
 */
public final class ThrowableUserLogger implements d_2<Throwable> {
    public static final ThrowableUserLogger INSTANCE = new ThrowableUserLogger();

    @Override
    public final void d(Throwable th) {
        int flag = UserAddActivity.DEFAULT_FLAG;
    }
}
