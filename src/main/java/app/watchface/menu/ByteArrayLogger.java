/*
 * Consumer reached through INSTANCE whose accept takes a byte array and returns without reading
 * it.
 */
package app.watchface.menu;

import io.reactivex.rxjava3.functions.Consumer;

public final class ByteArrayLogger implements Consumer<byte[]> {
    public static final ByteArrayLogger INSTANCE = new ByteArrayLogger();

    @Override
    public final void accept(byte[] bytes) {
    }
}
