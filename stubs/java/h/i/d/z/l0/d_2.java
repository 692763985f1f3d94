// Stand-in for Firestore (a small local document store, see FirebaseFirestore): a task handed to the queue.
package h.i.d.z.l0;

public class d_2 implements Runnable {
    private final Runnable task;

    public d_2(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
