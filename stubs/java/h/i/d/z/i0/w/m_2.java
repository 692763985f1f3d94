// Stand-in for Firestore (a small local document store, see FirebaseFirestore): a write's precondition; a(true) requires the document to exist.
package h.i.d.z.i0.w;

public class m_2 {
    public final Boolean b;

    private m_2(Boolean exists) {
        this.b = exists;
    }

    public static m_2 a(boolean exists) {
        return new m_2(exists);
    }
}
