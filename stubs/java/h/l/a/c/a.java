// Stand-in for the file downloader library: the request builder. a() downloads b_3 (an http or
// file URL) in the background into external storage + c (the cache folder when c is unset), naming
// the file after the URL's last path segment as it stands (still percent-encoded); h_4 replaces a
// file already there. It then calls onLoad, or onError, on the main thread.
package h.l.a.c;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class a {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Context context;
    public boolean h_4;
    public String b_3;
    public String c;
    public int d;

    public a(Context context) {
        this.context = context;
    }

    public void a(h.l.a.d.a<File> callback) {
        h.l.a.g.a request = new h.l.a.g.a(b_3);
        Handler main = new Handler(Looper.getMainLooper());
        File folder = c == null ? context.getCacheDir() : new File(Environment.getExternalStorageDirectory(), c);
        EXECUTOR.execute(() -> {
            try {
                String path = new URI(request.a).getRawPath();
                File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
                folder.mkdirs();
                try (InputStream in = new URL(request.a).openStream()) {
                    if (h_4) {
                        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } else {
                        Files.copy(in, file.toPath());
                    }
                }
                main.post(() -> {
                    callback.onLoad(request, new h.l.a.f.b<>(file));
                });
            } catch (Exception e) {
                main.post(() -> {
                    callback.onError(request, e);
                });
            }
        });
    }
}
