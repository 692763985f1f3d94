package app.watchface.menu;

import dev.galrolor.gts4_watchface.UserAddActivity;

import k.e.a.d.d_2;

/**
 * Shared stateless instance; the received byte array is neither read nor stored.
 */
public final class ByteArrayLogger implements d_2<byte[]> {
    public static final ByteArrayLogger INSTANCE = new ByteArrayLogger();

    @Override
    public final void d(byte[] bArr) {
        int flag = UserAddActivity.DEFAULT_FLAG;
    }
}
