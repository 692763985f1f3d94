// Stand-in for Firestore (a small local document store, see FirebaseFirestore): a path of segments; d appends, H is the length, E a segment.
package h.i.d.z.i0;

import java.util.ArrayList;
import java.util.List;

public class i_2 {
    public final List<String> a;

    public i_2(List<String> segments) {
        this.a = segments;
    }

    public i_2 d(p_2 path) {
        List<String> joined = new ArrayList<>(a);
        joined.addAll(path.a);
        return new p_2(joined);
    }

    public int H() {
        return a.size();
    }

    public String E(int index) {
        return a.get(index);
    }
}
