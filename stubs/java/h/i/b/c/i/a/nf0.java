// Stand-in for the mobile ads SDK (not rebuilt here): the executor of background loads.
package h.i.b.c.i.a;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class nf0 {
    public static final Executor b = Executors.newSingleThreadExecutor();
}
