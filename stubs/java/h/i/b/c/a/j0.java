// Stand-in for the mobile ads SDK (not rebuilt here): the task that loads a native ad in the background.
package h.i.b.c.a;

import android.os.RemoteException;

import h.i.b.c.a.a0.a.k2;

public class j0 implements Runnable {
    private final e_2 loader;
    private final k2 request;

    public j0(e_2 loader, k2 request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            loader.c.q3(loader.a.a(loader.b, request));
        } catch (RemoteException ignored) {
        }
    }
}
