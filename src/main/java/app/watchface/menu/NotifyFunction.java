package app.watchface.menu;

import k.e.a.a.i_2;
import k.e.a.d.e_2;

/**
 * Returns the same notification stream unchanged, keeping its byte[] type for the next subscriber.
 */
public final class NotifyFunction implements e_2<i_2<byte[]>, i_2<byte[]>> {
    public static final NotifyFunction INSTANCE = new NotifyFunction();

    @Override
    public final i_2<byte[]> d(i_2<byte[]> value) {
        return value;
    }
}
