// Hands on to RxJava 3: the Action interface.
package k.e.a.d;

public interface a {
    void run();
}
