// Stand-in for Firestore (a small local document store, see FirebaseFirestore): field values: c deletes a field, d_2 increments a number.
package h.i.d.z;

public class n_2 {
    public static class c extends n_2 {
    }

    public static class d_2 extends n_2 {
        public final Number a;

        public d_2(Number operand) {
            this.a = operand;
        }
    }
}
