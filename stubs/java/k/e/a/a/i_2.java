// Hands on to RxJava 3: io.reactivex.rxjava3.core.Observable under the short name the code uses.
package k.e.a.a;

import io.reactivex.rxjava3.core.Observable;
import k.e.a.b.d_2;
import k.e.a.d.e_2;

public class i_2<T> {
    public final Observable<T> a;

    public i_2(Observable<T> observable) {
        this.a = observable;
    }

    /** subscribe(onNext, onError, onComplete) */
    public d_2 x(k.e.a.d.d_2<? super T> onNext, k.e.a.d.d_2<? super Throwable> onError, k.e.a.d.a onComplete) {
        return a.subscribe(onNext::d, onError::d, onComplete::run)::dispose;
    }

    /** doOnEach(onNext, onError, onComplete, onAfterTerminate) */
    public i_2<T> k(k.e.a.d.d_2<? super T> onNext, k.e.a.d.d_2<? super Throwable> onError, k.e.a.d.a onComplete,
                    k.e.a.d.a onAfterTerminate) {
        return new i_2<>(a.doOnNext(onNext::d).doOnError(onError::d).doOnComplete(onComplete::run)
                .doAfterTerminate(onAfterTerminate::run));
    }

    /** flatMap(mapper, delayErrors, maxConcurrency) */
    public <R> i_2<R> p(e_2<? super T, ? extends i_2<? extends R>> mapper, boolean delayErrors, int maxConcurrency) {
        return new i_2<>(a.flatMap(value -> mapper.d(value).a, delayErrors, maxConcurrency));
    }
}
