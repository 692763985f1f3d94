// Hands on to androidx DocumentFile: d from a single uri, e from a tree uri, c exists,
// a create directory, b create file.
package f.m.a;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

public class a {
    private final DocumentFile file;

    private a(DocumentFile file) {
        this.file = file;
    }

    public static a d(Context context, Uri uri) {
        return new a(DocumentFile.fromSingleUri(context, uri));
    }

    public static a e(Context context, Uri uri) {
        return new a(DocumentFile.fromTreeUri(context, uri));
    }

    public boolean c() {
        return file.exists();
    }

    public a a(String name) {
        return new a(file.createDirectory(name));
    }

    public a b(String mimeType, String name) {
        return new a(file.createFile(mimeType, name));
    }
}
