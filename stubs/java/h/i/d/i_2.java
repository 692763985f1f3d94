// Stand-in for Crashlytics (nothing is sent; a recorded exception is a log line): the Firebase app; c() the instance, a() its check,
// g its components, which hold the Crashlytics instance.
package h.i.d;

public class i_2 {
    private static final i_2 INSTANCE = new i_2();
    public final Components g = new Components();

    /**
     * Always gives the instance; Firebase throws IllegalStateException when the default app has
     * not been initialised.
     */
    public static i_2 c() {
        return INSTANCE;
    }

    public void a() {
    }

    public static final class Components {
        private final h.i.d.t.i_2 crashlytics = new h.i.d.t.i_2();

        public <T> T a(Class<T> type) {
            return type.cast(crashlytics);
        }
    }
}
