/*
 * An RxJava Consumer of raw Observable values whose accept has no body, so passing INSTANCE as a
 * callback discards every value. One shared instance is enough because it keeps no state.
 */
package app.watchface.menu;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shared stateless instance; its handler accepts any value and does nothing.
 */
public final class ObservableIgnorer implements Consumer<Observable> {
    public static final ObservableIgnorer INSTANCE = new ObservableIgnorer();

    @Override
    public final void accept(Observable value) {
    }
}
