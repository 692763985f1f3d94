// Stand-in for the file downloader library: the data of one request: its URL.
package h.l.a.g;

public class a {
    public final String a;

    public a(String url) {
        this.a = url;
    }
}
