package app.watchface.menu;

import dev.galrolor.gts4_watchface.UserAddActivity;

import k.e.a.a.i_2;
import k.e.a.d.d_2;

/**
 * Shared stateless instance; the received value is neither read nor stored.
 */
public final class I2UserLogger implements d_2<i_2> {
    public static final I2UserLogger INSTANCE = new I2UserLogger();

    @Override
    public final void d(i_2 value) {
        int flag = UserAddActivity.DEFAULT_FLAG;
    }
}
