// Stand-in for Crashlytics (nothing is sent; a recorded exception is a log line): a task handed to the background worker.
package h.i.d.t.j.j;

public class n_2 implements Runnable {
    private final Runnable task;

    public n_2(m_2 worker, Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
