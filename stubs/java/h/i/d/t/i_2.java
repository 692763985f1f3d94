// Stand-in for Crashlytics (nothing is sent; a recorded exception is a log line): the Crashlytics instance; a its core, whose g is the controller.
package h.i.d.t;

import h.i.d.t.j.j.w;

public class i_2 {
    public final Core a = new Core();

    public static final class Core {
        public final w g = new w();
    }
}
