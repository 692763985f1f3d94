// Stand-in for the mobile ads SDK (not rebuilt here): a load error.
package h.i.b.c.a;

public class m_2 {
    @Override
    public String toString() {
        return "LoadAdError";
    }
}
