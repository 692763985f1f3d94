// Stand-in for Firestore (a small local document store, see FirebaseFirestore): its assertion.
package h.i.d.z.l0;

public class n_2 {
    public static void c(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
