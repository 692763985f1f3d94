// Stand-in for the mobile ads SDK (not rebuilt here): the listener of a rewarded ad's reward.
package h.i.b.c.a;

public interface p_2 {
    void onUserEarnedReward(h.i.b.c.a.g0.a reward);
}
