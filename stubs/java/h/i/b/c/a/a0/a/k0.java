// Stand-in for the mobile ads SDK (not rebuilt here): the native ad loader builder; n1 adds the listener, b builds the loader.
package h.i.b.c.a.a0.a;

import android.os.RemoteException;

public class k0 {
    private h.i.b.c.i.a.v80 listener;

    public void n1(h.i.b.c.i.a.v80 listener) throws RemoteException {
        this.listener = listener;
    }

    public h0 b() throws RemoteException {
        return new h0(listener);
    }
}
