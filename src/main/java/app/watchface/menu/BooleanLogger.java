package app.watchface.menu;

import dev.galrolor.gts4_watchface.UserAddActivity;

import k.e.a.d.d_2;

public final class BooleanLogger implements d_2<Boolean> {
    public static final BooleanLogger INSTANCE = new BooleanLogger();

    @Override
    public final void d(Boolean bool) {
        int flag = UserAddActivity.DEFAULT_FLAG;
        // Unboxing makes a null argument throw NullPointerException; the value is otherwise
        // ignored.
        bool.booleanValue();
    }
}
