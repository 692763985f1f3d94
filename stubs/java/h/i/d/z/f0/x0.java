// Stand-in for Firestore (a small local document store, see FirebaseFirestore): the context of one value in a write: a_4 its accumulator, b its
// path; a adds a path to the mask, e checks a segment of the path.
package h.i.d.z.f0;

import h.i.d.z.i0.p_2;

public class x0 {
    public final w0 a_4;
    public final p_2 b;

    public x0(w0 accumulator, p_2 path, boolean arrayElement) {
        this.a_4 = accumulator;
        this.b = path;
    }

    public void a(p_2 path) {
        a_4.b.add(path);
    }

    public void e(String segment) {
        if (segment.isEmpty() || segment.startsWith("__") && segment.endsWith("__")) {
            throw new IllegalArgumentException("Invalid field name: " + segment);
        }
    }
}
