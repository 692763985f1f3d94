// Stand-in for the file downloader library: the response of a request; a is the file downloaded.
package h.l.a.f;

public class b<T> {
    public final T a;

    public b(T result) {
        this.a = result;
    }
}
