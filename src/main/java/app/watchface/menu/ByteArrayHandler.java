/*
 * Consumer of byte arrays, shared through INSTANCE, whose accept leaves every array, even null,
 * untouched.
 */
package app.watchface.menu;

import io.reactivex.rxjava3.functions.Consumer;

public final class ByteArrayHandler implements Consumer<byte[]> {
    public static final ByteArrayHandler INSTANCE = new ByteArrayHandler();

    @Override
    public final void accept(byte[] bytes) {
    }
}
