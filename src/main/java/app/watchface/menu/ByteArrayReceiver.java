/*
 * Byte array consumer held in INSTANCE; each accept call returns at once and null raises nothing.
 */
package app.watchface.menu;

import io.reactivex.rxjava3.functions.Consumer;

public final class ByteArrayReceiver implements Consumer<byte[]> {
    public static final ByteArrayReceiver INSTANCE = new ByteArrayReceiver();

    @Override
    public final void accept(byte[] bytes) {
    }
}
