package app.watchface.menu;

import k.e.a.d.d_2;

/**
 * Shared stateless instance; its handler ignores the byte array entirely.
 */
public final class ByteArrayIgnorer implements d_2<byte[]> {
    public static final ByteArrayIgnorer INSTANCE = new ByteArrayIgnorer();

    @Override
    public final void d(byte[] bArr) {
    }
}
