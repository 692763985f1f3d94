// Stand-in for Firestore: a small local document store. The documents of each collection are kept
// in one JSON file in the app's files folder, {"collection": {"id": {fields}}}; g reads values for
// a write, i is the client whose queue runs the writes.
package com.google.firebase.firestore;

import android.app.ActivityThread;
import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FirebaseFirestore {
    public static final String FILE_NAME = "firestore.json";
    private static final Object LOCK = new Object();
    public final h.i.d.z.c0 g = new h.i.d.z.c0();
    public final h.i.d.z.f0.c0 i = new h.i.d.z.f0.c0(this);
    private final File file;

    private FirebaseFirestore(Context context) {
        file = new File(context.getFilesDir(), FILE_NAME);
    }

    /**
     * Makes a new instance on every call, unlike FirebaseFirestore.getInstance, which returns one
     * shared instance. Here every instance uses the same file and the same static lock.
     */
    public static FirebaseFirestore b() {
        return new FirebaseFirestore(ActivityThread.currentApplication());
    }

    public h.i.d.z.g_2 a(String collection) {
        return new h.i.d.z.g_2(this, collection);
    }

    /** The documents of one collection, an empty object when there are none. */
    public JsonObject read(String collection) {
        synchronized (LOCK) {
            JsonObject collections = readAll();
            return collections.has(collection) ? collections.getAsJsonObject(collection) : new JsonObject();
        }
    }

    /** Runs an update of one collection's documents under the store's lock and saves it. */
    public void update(String collection, java.util.function.Consumer<JsonObject> change) throws IOException {
        synchronized (LOCK) {
            JsonObject collections = readAll();
            if (!collections.has(collection)) {
                collections.add(collection, new JsonObject());
            }
            change.accept(collections.getAsJsonObject(collection));
            Files.write(file.toPath(), collections.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject readAll() {
        try {
            return file.exists() ? JsonParser.parseString(
                    new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject()
                    : new JsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
