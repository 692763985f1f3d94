/*
 * RxJava consumer that unboxes each Boolean it receives and discards the result; null throws.
 */
package app.watchface.menu;

import io.reactivex.rxjava3.functions.Consumer;

public final class BooleanHandler implements Consumer<Boolean> {
    public static final BooleanHandler INSTANCE = new BooleanHandler();

    @Override
    public final void accept(Boolean bool) {
        bool.booleanValue();
    }
}
