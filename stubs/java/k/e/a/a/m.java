// Hands on to RxJava 3: io.reactivex.rxjava3.core.Single, the single result of a Bluetooth write.
package k.e.a.a;

import io.reactivex.rxjava3.core.Single;
import k.e.a.b.d_2;

public class m<T> {
    public final Single<T> a;

    public m(Single<T> single) {
        this.a = single;
    }

    /** subscribe(onSuccess, onError) */
    public d_2 g(k.e.a.d.d_2<? super T> onSuccess, k.e.a.d.d_2<? super Throwable> onError) {
        return a.subscribe(onSuccess::d, onError::d)::dispose;
    }
}
