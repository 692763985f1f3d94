// Stand-in for the mobile ads SDK (not rebuilt here): the load callback of an interstitial ad.
package h.i.b.c.a.b0;

import h.i.b.c.a.m_2;

public abstract class b {
    public void onAdLoaded(a ad) {
    }

    public void onAdFailedToLoad(m_2 error) {
    }
}
