// Stand-in for the mobile ads SDK (not rebuilt here): the native ad loader; q3 loads, delivering a blank native ad to the
// listener on the main looper.
package h.i.b.c.a.a0.a;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class h0 {
    private final h.i.b.c.i.a.v80 listener;

    public h0(h.i.b.c.i.a.v80 listener) {
        this.listener = listener;
    }

    public void q3(Object request) throws RemoteException {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.a.onNativeAdLoaded(new h.i.b.c.a.d0.b()));
        }
    }
}
