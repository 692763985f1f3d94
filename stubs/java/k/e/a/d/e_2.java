// Hands on to RxJava 3: the Function interface, d = apply.
package k.e.a.d;

public interface e_2<T, R> {
    R d(T value);
}
