// Stand-in for Crashlytics (nothing is sent; a recorded exception is a log line): records a non-fatal exception as a log line.
package h.i.d.t.j.j;

import android.util.Log;

public class y implements Runnable {
    private final long time;
    private final Throwable error;
    private final Thread thread;

    public y(w controller, long time, Throwable error, Thread thread) {
        this.time = time;
        this.error = error;
        this.thread = thread;
    }

    @Override
    public void run() {
        Log.e("FirebaseCrashlytics", "recorded at " + time + " on " + thread.getName(), error);
    }
}
