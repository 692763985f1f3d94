// Stand-in for the file downloader library: the callback of a request, called on the main thread.
package h.l.a.d;

public interface a<T> {
    void onLoad(h.l.a.g.a requestData, h.l.a.f.b<T> response);

    void onError(h.l.a.g.a requestData, Throwable e);
}
