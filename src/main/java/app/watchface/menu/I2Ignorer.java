package app.watchface.menu;

import k.e.a.a.i_2;
import k.e.a.d.d_2;

/**
 * Shared stateless instance; its handler accepts any value and does nothing.
 */
public final class I2Ignorer implements d_2<i_2> {
    public static final I2Ignorer INSTANCE = new I2Ignorer();

    @Override
    public final void d(i_2 value) {
    }
}
