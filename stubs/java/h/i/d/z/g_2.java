// Stand-in for Firestore (a small local document store, see FirebaseFirestore): a collection; m names one of its documents, b reads them all
// as objects of a class, its @h_2 field receiving each document's id.
package h.i.d.z;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class g_2 {
    private final FirebaseFirestore firestore;
    private final String name;

    public g_2(FirebaseFirestore firestore, String name) {
        this.firestore = firestore;
        this.name = name;
    }

    public i_2 m(String id) {
        return new i_2(new h.i.d.z.i0.m_2(name, id), firestore);
    }

    public <T> List<T> b(Class<T> type) {
        List<T> items = new ArrayList<>();
        for (Map.Entry<String, JsonElement> document : firestore.read(name).entrySet()) {
            // Uses Gson, which needs no no-argument constructor, unlike Firestore's mapper, which
            // requires one; an @h_2 field that is not a String makes field.set throw here.
            T item = new Gson().fromJson(document.getValue(), type);
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(h_2.class)) {
                    field.setAccessible(true);
                    try {
                        field.set(item, document.getKey());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            items.add(item);
        }
        return items;
    }
}
