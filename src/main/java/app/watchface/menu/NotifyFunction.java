/*
 * An RxJava Function whose apply returns the very Observable it receives, so any operator given
 * INSTANCE sees the same byte[] stream, neither subscribed to nor transformed.
 */
package app.watchface.menu;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

/**
 * Returns the same notification stream unchanged, keeping its byte[] type for the next subscriber.
 */
public final class NotifyFunction implements Function<Observable<byte[]>, Observable<byte[]>> {
    public static final NotifyFunction INSTANCE = new NotifyFunction();

    @Override
    public final Observable<byte[]> apply(Observable<byte[]> value) {
        return value;
    }
}
