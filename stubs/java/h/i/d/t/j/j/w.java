// Stand-in for Crashlytics (nothing is sent; a recorded exception is a log line): the controller; e its background worker.
package h.i.d.t.j.j;

public class w {
    public final m_2 e = new m_2();
}
