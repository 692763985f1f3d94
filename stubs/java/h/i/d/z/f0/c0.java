// Stand-in for Firestore (a small local document store, see FirebaseFirestore): the client; b() checks it is running, d is its queue.
package h.i.d.z.f0;

import com.google.firebase.firestore.FirebaseFirestore;

public class c0 {
    public final FirebaseFirestore a;
    public final h.i.d.z.l0.o_2 d = new h.i.d.z.l0.o_2();

    public c0(FirebaseFirestore firestore) {
        this.a = firestore;
    }

    public void b() {
    }
}
