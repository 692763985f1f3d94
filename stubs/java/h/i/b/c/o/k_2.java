// Stand-in for Firestore (a small local document store, see FirebaseFirestore): the source of a task; a is the task, which runs its
// continuations (j) once it completes, with its failure in b (null when it succeeded).
package h.i.b.c.o;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class k_2<T> {
    public final Task<T> a = new Task<>();

    public static final class Task<T> {
        public Exception b;
        private boolean complete;
        private final List<Runnable> continuations = new ArrayList<>();

        /**
         * Completing a task again reruns every continuation, whereas Play services' task source
         * throws once a task is already complete.
         */
        public synchronized void complete(Exception failure) {
            b = failure;
            complete = true;
            continuations.forEach(Runnable::run);
        }

        public synchronized <R> void j(Executor executor, b<T, R> continuation) {
            Runnable run = () -> executor.execute(() -> continuation.a(this));
            if (complete) {
                run.run();
            } else {
                continuations.add(run);
            }
        }
    }
}
