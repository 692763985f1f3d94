/*
 * Byte array consumer reached through INSTANCE; accept returns immediately, so any array or null
 * is accepted.
 */
package app.watchface.menu;

import io.reactivex.rxjava3.functions.Consumer;

public final class ByteArrayIgnorer implements Consumer<byte[]> {
    public static final ByteArrayIgnorer INSTANCE = new ByteArrayIgnorer();

    @Override
    public final void accept(byte[] bytes) {
    }
}
