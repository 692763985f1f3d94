// Stand-in for the mobile ads SDK (not rebuilt here): a reward item.
package h.i.b.c.a.g0;

public class a {
}
