// Stand-in for Firestore (a small local document store, see FirebaseFirestore): a field path given by the user; b its parsed path.
package h.i.d.z;

import h.i.d.z.i0.p_2;

import java.util.Arrays;

public class m_2 {
    public final p_2 b;

    private m_2(p_2 path) {
        this.b = path;
    }

    public static m_2 a(String dottedPath) {
        // Unlike Firestore, this does not reject empty or invalid segments.
        return new m_2(new p_2(Arrays.asList(dottedPath.split("\\."))));
    }
}
