package app.watchface.menu;

import dev.galrolor.gts4_watchface.UserAddActivity;

import k.e.a.d.d_2;

/**
 * Shared stateless instance; the byte array argument is never read or kept.
 */
public final class ByteArrayReceiver implements d_2<byte[]> {
    public static final ByteArrayReceiver INSTANCE = new ByteArrayReceiver();

    @Override
    public final void d(byte[] bArr) {
        int flag = UserAddActivity.DEFAULT_FLAG;
    }
}
