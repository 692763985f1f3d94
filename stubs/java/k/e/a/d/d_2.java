// Hands on to RxJava 3: the Consumer interface, d = accept.
package k.e.a.d;

public interface d_2<T> {
    void d(T value);
}
