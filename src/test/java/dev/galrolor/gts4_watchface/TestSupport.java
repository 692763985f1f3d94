package dev.galrolor.gts4_watchface;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.firestore.FirebaseFirestore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.watchface.menu.AppPrefs;
import app.watchface.menu.WatchFaceItem;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.LinkedList;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: the sample catalog in the store, a face opened, waiting. */
final class TestSupport {
    static void catalog() throws Exception {
        Files.copy(Paths.get("stubs/sample_catalog.json"),
                new File(RuntimeEnvironment.getApplication().getFilesDir(), FirebaseFirestore.FILE_NAME).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }

    static WatchFaceItem face(String id) {
        for (WatchFaceItem face : FirebaseFirestore.b().a("GTS3_WatchFaces").b(WatchFaceItem.class)) {
            if (face.getId().equals(id)) {
                return face;
            }
        }
        throw new AssertionError(id);
    }

    /** WatchFaceActivity for a face of the catalog, with its zip URL set to zipUrl when given. */
    static WatchFaceActivity open(String id, String zipUrl) throws Exception {
        catalog();
        WatchFaceItem face = face(id);
        if (zipUrl != null) {
            face.setZipUrl(zipUrl);
        }
        AppPrefs.init(RuntimeEnvironment.getApplication());
        AppPrefs.getInstance().saveObject("WATCH_FACE", face);
        AppPrefs.getInstance().saveObject("FAVORITE_ID_LIST", new LinkedList<String>());
        return Robolectric.buildActivity(WatchFaceActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds, for background work that posts back. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
