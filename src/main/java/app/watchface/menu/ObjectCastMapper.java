/*
 * RxJava function, shared through INSTANCE, that returns the Observable it receives unchanged as
 * an Object, null included.
 */
package app.watchface.menu;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public final class ObjectCastMapper implements Function<Observable, Object> {
    public static final ObjectCastMapper INSTANCE = new ObjectCastMapper();

    @Override
    public final Object apply(Observable value) {
        return value;
    }
}
