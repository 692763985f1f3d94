// Stand-in for the mobile ads SDK (not rebuilt here): the mediation adapter creator.
package h.i.b.c.i.a;

public class x50 {
}
