// Stand-in for Firestore (a small local document store, see FirebaseFirestore): the path of a field in a document.
package h.i.d.z.i0;

import java.util.List;

public class p_2 extends i_2 {
    public p_2(List<String> segments) {
        super(segments);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof p_2 && a.equals(((p_2) other).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
