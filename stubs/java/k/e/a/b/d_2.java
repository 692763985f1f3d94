// Hands on to RxJava 3: the Disposable a subscription gives; d() disposes it.
package k.e.a.b;

public interface d_2 {
    void d();
}
