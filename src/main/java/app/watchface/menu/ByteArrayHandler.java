package app.watchface.menu;

import dev.galrolor.gts4_watchface.UserAddActivity;

import k.e.a.d.d_2;

/**
 * Shared stateless instance; the byte array passed in is never read.
 */
public final class ByteArrayHandler implements d_2<byte[]> {
    public static final ByteArrayHandler INSTANCE = new ByteArrayHandler();

    @Override
    public final void d(byte[] bArr) {
        int flag = UserAddActivity.DEFAULT_FLAG;
    }
}
