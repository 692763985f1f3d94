// Stand-in for Firestore (a small local document store, see FirebaseFirestore): reads a value for a write. An increment becomes a transform of
// its field in the context's accumulator and no data (null); any other value is kept as it is.
package h.i.d.z;

import java.util.AbstractMap;

public class c0 {
    public h.i.e.b.s_2 a(Object value, h.i.d.z.f0.x0 context) {
        if (value instanceof n_2.d_2) {
            context.a_4.c.add(new AbstractMap.SimpleEntry<>(context.b, ((n_2.d_2) value).a));
            return null;
        }
        return new h.i.e.b.s_2(value);
    }
}
