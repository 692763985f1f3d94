// Stand-in for Firestore (a small local document store, see FirebaseFirestore): the client's queue, one background thread.
package h.i.d.z.l0;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class o_2 {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public void a(Runnable task) {
        EXECUTOR.execute(task);
    }
}
