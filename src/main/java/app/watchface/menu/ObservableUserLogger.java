/*
 * An RxJava Consumer of raw Observable values with an empty accept, so nothing is logged or kept.
 * The single INSTANCE can be shared because the class has no fields.
 */
package app.watchface.menu;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shared stateless instance; the received value is neither read nor stored.
 */
public final class ObservableUserLogger implements Consumer<Observable> {
    public static final ObservableUserLogger INSTANCE = new ObservableUserLogger();

    @Override
    public final void accept(Observable value) {
    }
}
