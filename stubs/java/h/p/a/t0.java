// Stand-in for the Bluetooth LE client and the watch (a device, not rebuilt here): a connection: b sets up the notifications
// of a characteristic, a writes to one (the write is made when its result is subscribed to).
package h.p.a;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.UUID;

public class t0 {
    private final Watch watch;

    t0(Watch watch) {
        this.watch = watch;
    }

    /**
     * The UUID is ignored: every characteristic gives the watch's single notification stream here.
     */
    public Observable<Observable<byte[]>> b(UUID characteristic) {
        return Observable.just(watch.notifications);
    }

    public Single<byte[]> a(UUID characteristic, byte[] value) {
        return Single.fromCallable(() -> {
            watch.write(characteristic, value);
            return value;
        });
    }
}
