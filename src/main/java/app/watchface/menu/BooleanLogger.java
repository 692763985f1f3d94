package app.watchface.menu;

import dev.galrolor.gts4_watchface.UserAddActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class BooleanLogger implements Consumer<Boolean> {
    public static final BooleanLogger INSTANCE = new BooleanLogger();

    @Override
    public final void accept(Boolean bool) {
        int flag = UserAddActivity.DEFAULT_FLAG;
        // Unboxing makes a null argument throw NullPointerException; the value is otherwise
        // ignored.
        bool.booleanValue();
    }
}
