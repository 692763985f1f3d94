// Stand-in for Firestore (a small local document store, see FirebaseFirestore): the write of a batch of patches into the store; it completes its
// task, with the failure when a patch fails.
package h.i.d.z.f0;

import h.i.b.c.o.k_2;
import h.i.d.z.i0.w.l_2;

import java.util.List;

public class g_2 implements Runnable {
    private final c0 client;
    private final List<l_2> mutations;
    private final k_2<Void> task;

    public g_2(c0 client, List<l_2> mutations, k_2<Void> task) {
        this.client = client;
        this.mutations = mutations;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            for (l_2 mutation : mutations) {
                client.a.update(mutation.a.a, mutation::apply);
            }
            task.a.complete(null);
        } catch (Exception e) {
            task.a.complete(e);
        }
    }
}
