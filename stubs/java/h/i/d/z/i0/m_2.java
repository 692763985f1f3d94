// Stand-in for Firestore (a small local document store, see FirebaseFirestore): the key of a document: its collection and id.
package h.i.d.z.i0;

public class m_2 {
    public final String a;
    public final String b;

    public m_2(String collection, String id) {
        this.a = collection;
        this.b = id;
    }
}
