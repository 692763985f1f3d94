/*
 * Shared helpers for the Robolectric tests. serve starts one local HTTP server on first use and
 * maps raw paths to bodies. catalog copies the sample JSON to the file FirebaseFirestore reads.
 * open uses these to point a face at served URLs, store it under WATCH_FACE and start
 * WatchFaceActivity. until pumps the main looper while background work finishes, and texts
 * flattens a view tree for assertions and printing.
 */
package dev.galrolor.gts4_watchface;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.externalstorage.ExternalStorageProvider;

import com.google.firebase.firestore.FirebaseFirestore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.watchface.menu.AppPrefs;
import app.watchface.menu.WatchFaceItem;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: the sample catalog in the store, a face opened, waiting. */
final class TestSupport {
    /**
     * Concurrent because the server answers on its own thread while the tests add and remove
     * entries.
     */
    private static final Map<String, byte[]> SERVED = new ConcurrentHashMap<>();
    /**
     * Created on first use and kept for the rest of the JVM, so every test shares one port.
     */
    private static HttpServer server;

    static final byte[] PREVIEW = bytes(300);

    /** Serves body at path (raw, as the URL has it) from a local HTTP server; a null body and
     * other paths are 404. */
    static synchronized String serve(String path, byte[] body) throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port, and backlog 0 keeps the default queue.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                byte[] found = SERVED.get(exchange.getRequestURI().getRawPath());
                // A length of -1 tells HttpServer there is no body, which the 404 case needs.
                exchange.sendResponseHeaders(found == null ? 404 : 200, found == null ? -1 : found.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (found != null) {
                        out.write(found);
                    }
                }
            });
            server.start();
        }
        if (body == null) {
            SERVED.remove(path);
        } else {
            SERVED.put(path, body);
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    static byte[] bytes(int length) {
        byte[] bytes = new byte[length];
        // Seeded by the length: arrays of the same length are identical on every call and every
        // run.
        new Random(length).nextBytes(bytes);
        return bytes;
    }

    static void catalog() throws Exception {
        // Read relative to the working directory and overwritten each time, so every test starts
        // from the same catalog.
        Files.copy(Paths.get("stubs/sample_catalog.json"),
                new File(RuntimeEnvironment.getApplication().getFilesDir(), FirebaseFirestore.FILE_NAME).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }

    /** Registers the system's documents provider stand-in, as the host would have it. */
    static void documentsProvider() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.android.externalstorage.documents";
        info.packageName = "com.android.externalstorage";
        info.name = ExternalStorageProvider.class.getName();
        info.exported = true;
        // Creates and attaches the provider under its authority, then registers it with the
        // package manager under PROVIDER_INTERFACE so it can be found as a documents provider.
        Robolectric.buildContentProvider(ExternalStorageProvider.class).create(info);
        ComponentName component = new ComponentName(info.packageName, info.name);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForProvider(component, new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
    }

    static WatchFaceItem face(String id) {
        for (WatchFaceItem face : FirebaseFirestore.b().a("GTS3_WatchFaces").b(WatchFaceItem.class)) {
            if (face.getId().equals(id)) {
                return face;
            }
        }
        // Fails the test with the unknown id as its message.
        throw new AssertionError(id);
    }

    /** WatchFaceActivity for a face of the catalog; with a zipUrl, that and a served preview. */
    static WatchFaceActivity open(String id, String zipUrl) throws Exception {
        catalog();
        WatchFaceItem face = face(id);
        if (zipUrl != null) {
            face.setZipUrl(zipUrl);
            // A face without a PNG URL gets its preview served as "/<id>.gif" and set as gifUrl,
            // with pngUrl left empty. Otherwise the preview is served as "/<id>.png" and set as
            // pngUrl, and gifUrl is cleared.
            String preview = serve("/" + id + (face.getPngUrl().isEmpty() ? ".gif" : ".png"), PREVIEW);
            face.setPngUrl(face.getPngUrl().isEmpty() ? "" : preview);
            face.setGifUrl(face.getPngUrl().isEmpty() ? preview : "");
        }
        AppPrefs.init(RuntimeEnvironment.getApplication());
        AppPrefs.getInstance().saveObject("WATCH_FACE", face);
        // The favourites are reset to an empty list on every open, so no state carries over from
        // an earlier test.
        AppPrefs.getInstance().saveObject("FAVORITE_ID_LIST", new LinkedList<String>());
        return Robolectric.buildActivity(WatchFaceActivity.class).setup().get();
    }

    /** Runs the main looper a task at a time until the condition holds, waiting for background
     * work that posts back. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 5000 rounds, each one queued task or a 5 ms sleep when the looper is idle,
        // so the sleeps add up to 25 seconds at most.
        for (int i = 0; i < 5000 && !condition.getAsBoolean(); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        // Fails here if the condition never became true within those rounds.
        assertTrue(condition.getAsBoolean());
    }

    /** The texts shown in a view tree, a line each. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Buttons are TextViews too. Hidden or empty ones are skipped, and the rest are collected
        // depth-first in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
