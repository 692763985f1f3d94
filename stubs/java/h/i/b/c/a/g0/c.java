// Stand-in for the mobile ads SDK (not rebuilt here): the load callback of a rewarded ad.
package h.i.b.c.a.g0;

public abstract class c {
    public void onAdLoaded(b ad) {
    }
}
