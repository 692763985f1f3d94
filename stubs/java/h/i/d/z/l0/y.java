// Stand-in for Firestore (a small local document store, see FirebaseFirestore): a_4 is the continuation that ends a write: a failure is logged.
package h.i.d.z.l0;

import android.util.Log;

public class y {
    public static final h.i.b.c.o.b<Void, Void> a_4 = task -> {
        if (task.b != null) {
            Log.w("Firestore", "write failed", task.b);
        }
        return null;
    };
}
