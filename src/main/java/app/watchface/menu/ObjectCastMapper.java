package app.watchface.menu;

import k.e.a.a.i_2;
import k.e.a.d.e_2;

/**
 * Returns the same reference unchanged, only widening its static type to Object.
 */
public final class ObjectCastMapper implements e_2<i_2, Object> {
    public static final ObjectCastMapper INSTANCE = new ObjectCastMapper();

    @Override
    public final Object d(i_2 value) {
        return value;
    }
}
