// Stand-in for the Bluetooth LE client and the watch (a device, not rebuilt here): a device: a its name, c its MAC, b connects
// (the connection comes on the main looper; an unknown MAC fails; disposing disconnects).
package h.p.a;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;

public class u0 {
    private final String name;
    private final String mac;

    public u0(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String a() {
        return name;
    }

    public String c() {
        return mac;
    }

    /**
     * autoConnect is ignored here, unlike a real client, which passes it to the Android connection
     * call.
     */
    public Observable<t0> b(boolean autoConnect) {
        return Observable.create(emitter -> {
            Watch watch = new Watch();
            emitter.setCancellable(watch::disconnect);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!Watch.MAC.equals(mac)) {
                    emitter.tryOnError(new IOException("No device with MAC " + mac));
                } else if (!emitter.isDisposed()) {
                    emitter.onNext(new t0(watch));
                }
            });
        });
    }
}
