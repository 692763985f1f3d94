// Stand-in for the Bluetooth LE client and the watch (a device, not rebuilt here): the client. a gives it, b names a
// device by MAC, c scans and finds the one stand-in watch.
package h.p.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Observable;

public class q0 {
    public static q0 a(Context context) {
        return new q0();
    }

    public u0 b(String mac) {
        return new u0(mac.equals(Watch.MAC) ? Watch.NAME : null, mac);
    }

    public Observable<h.p.a.a1.f_2> c(h.p.a.a1.g_2 settings) {
        return Observable.create(emitter -> new Handler(Looper.getMainLooper()).post(() -> {
            if (!emitter.isDisposed()) {
                emitter.onNext(new h.p.a.a1.f_2(b(Watch.MAC)));
            }
        }));
    }
}
