package app.watchface.menu;

import dev.galrolor.gts4_watchface.WatchFaceActivity;

import k.e.a.d.d_2;

public final class WatchFaceBooleanHandler implements d_2<Boolean> {
    public static final WatchFaceBooleanHandler INSTANCE = new WatchFaceBooleanHandler();

    @Override
    public final void d(Boolean bool) {
        int flag = WatchFaceActivity.ZERO;
        // Unboxing throws NullPointerException for a null Boolean, and the result is not used.
        bool.booleanValue();
    }
}
