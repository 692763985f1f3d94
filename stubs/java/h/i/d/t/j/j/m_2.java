// Stand-in for Crashlytics (nothing is sent; a recorded exception is a log line): the background worker; b runs a task (here at once).
package h.i.d.t.j.j;

public class m_2 {
    public void b(Runnable task) {
        task.run();
    }
}
