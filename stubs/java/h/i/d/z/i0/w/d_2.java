// Stand-in for Firestore (a small local document store, see FirebaseFirestore): the mask of the fields a write sets.
package h.i.d.z.i0.w;

import h.i.d.z.i0.p_2;

import java.util.Set;

public class d_2 {
    public final Set<p_2> a;

    public d_2(Set<p_2> paths) {
        this.a = paths;
    }
}
