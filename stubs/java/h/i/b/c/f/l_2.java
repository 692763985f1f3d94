// Stand-in for the mobile ads SDK (not rebuilt here): its null check.
package h.i.b.c.f;

public final class l_2 {
    public static <T> T i(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
