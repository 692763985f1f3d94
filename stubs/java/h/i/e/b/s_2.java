// Stand-in for Firestore (a small local document store, see FirebaseFirestore): a parsed value.
package h.i.e.b;

public class s_2 {
    public final Object a;

    public s_2(Object value) {
        this.a = value;
    }
}
