// Stand-in for the mobile ads SDK (not rebuilt here): the callback of a full screen ad.
package h.i.b.c.a;

public abstract class l_2 {
    public void onAdDismissedFullScreenContent() {
    }
}
