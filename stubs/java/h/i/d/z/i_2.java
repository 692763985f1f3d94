// Stand-in for Firestore (a small local document store, see FirebaseFirestore): a document: a_4 its key, b its store.
package h.i.d.z;

import com.google.firebase.firestore.FirebaseFirestore;

public class i_2 {
    public final h.i.d.z.i0.m_2 a_4;
    public final FirebaseFirestore b;

    public i_2(h.i.d.z.i0.m_2 key, FirebaseFirestore firestore) {
        this.a_4 = key;
        this.b = firestore;
    }
}
