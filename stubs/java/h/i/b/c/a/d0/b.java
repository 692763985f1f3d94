// Stand-in for the mobile ads SDK (not rebuilt here): a native ad (blank) and, as c, the listener it is delivered to.
package h.i.b.c.a.d0;

public class b {
    public interface c {
        void onNativeAdLoaded(b ad);
    }
}
