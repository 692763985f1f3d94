// Stand-in for the mobile ads SDK (not rebuilt here): the content of the empty loader.
package h.i.b.c.a.a0.a;

public class c3 {
}
