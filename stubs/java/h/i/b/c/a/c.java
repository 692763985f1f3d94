// Stand-in for the mobile ads SDK (not rebuilt here): the banner's listener.
package h.i.b.c.a;

public abstract class c {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(m_2 error) {
    }
}
