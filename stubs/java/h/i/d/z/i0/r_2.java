// Stand-in for Firestore (a small local document store, see FirebaseFirestore): the values of a write by field path; k sets one.
package h.i.d.z.i0;

import java.util.HashMap;
import java.util.Map;

public class r_2 {
    public final Map<p_2, h.i.e.b.s_2> a = new HashMap<>();

    public void k(p_2 path, h.i.e.b.s_2 value) {
        a.put(path, value);
    }
}
