// Stand-in for Firestore (a small local document store, see FirebaseFirestore): gathers what a write's values give: b the field mask, c the
// field transforms; a() is the context of the document's root.
package h.i.d.z.f0;

import h.i.d.z.i0.p_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class w0 {
    public final Set<p_2> b = new HashSet<>();
    public final List<Map.Entry<p_2, Number>> c = new ArrayList<>();

    public w0(int source) {
    }

    public x0 a() {
        return new x0(this, new p_2(new ArrayList<>()), false);
    }
}
