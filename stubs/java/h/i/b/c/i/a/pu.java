// Stand-in for the mobile ads SDK (not rebuilt here): a feature flag.
package h.i.b.c.i.a;

public class pu {
}
