// Stand-in for Firestore (a small local document store, see FirebaseFirestore): a patch of one document: the masked values, then the transforms
// (field path and increment). Applied to a document's fields; it fails when the precondition does.
package h.i.d.z.i0.w;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import h.i.d.z.i0.m_2;
import h.i.d.z.i0.p_2;
import h.i.d.z.i0.r_2;

import java.util.List;
import java.util.Map;

public class l_2 {
    public final m_2 a;
    private final r_2 values;
    private final d_2 mask;
    private final h.i.d.z.i0.w.m_2 precondition;
    private final List<Map.Entry<p_2, Number>> transforms;

    public l_2(m_2 key, r_2 values, d_2 mask, h.i.d.z.i0.w.m_2 precondition,
               List<Map.Entry<p_2, Number>> transforms) {
        this.a = key;
        this.values = values;
        this.mask = mask;
        this.precondition = precondition;
        this.transforms = transforms;
    }

    public void apply(JsonObject documents) {
        if (precondition.b != null && precondition.b != documents.has(a.b)) {
            throw new IllegalStateException("precondition failed for " + a.a + "/" + a.b);
        }
        if (!documents.has(a.b)) {
            documents.add(a.b, new JsonObject());
        }
        JsonObject document = documents.getAsJsonObject(a.b);
        for (p_2 path : mask.a) {
            JsonObject parent = parent(document, path);
            String field = path.E(path.H() - 1);
            if (values.a.containsKey(path)) {
                parent.add(field, new Gson().toJsonTree(values.a.get(path).a));
            } else {
                parent.remove(field);
            }
        }
        for (Map.Entry<p_2, Number> transform : transforms) {
            JsonObject parent = parent(document, transform.getKey());
            String field = transform.getKey().E(transform.getKey().H() - 1);
            // Values are read and added as longs, so a double increment or field is truncated,
            // whereas Firestore keeps doubles; a non-numeric field makes the whole patch fail
            // here, where Firestore replaces it with the operand.
            long current = parent.has(field) ? parent.get(field).getAsLong() : 0;
            parent.addProperty(field, current + transform.getValue().longValue());
        }
    }

    private static JsonObject parent(JsonObject document, p_2 path) {
        JsonObject parent = document;
        for (int i = 0; i < path.H() - 1; i++) {
            if (!parent.has(path.E(i))) {
                parent.add(path.E(i), new JsonObject());
            }
            parent = parent.getAsJsonObject(path.E(i));
        }
        return parent;
    }
}
