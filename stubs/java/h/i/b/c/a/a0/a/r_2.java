// Stand-in for the mobile ads SDK (not rebuilt here): the client api the native ad loader builder is made with.
package h.i.b.c.a.a0.a;

public class r_2 {
}
