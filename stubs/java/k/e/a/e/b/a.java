// Hands on to RxJava 3's internal Functions: c the empty action, d the empty consumer, e the
// consumer of errors that nobody handles (RxJava's ON_ERROR_MISSING, which reports to its plugins).
package k.e.a.e.b;

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class a {
    public static final k.e.a.d.a c = () -> { };
    public static final k.e.a.d.d_2<Object> d = value -> { };
    public static final k.e.a.d.d_2<Throwable> e =
            error -> RxJavaPlugins.onError(new OnErrorNotImplementedException(error));
}
