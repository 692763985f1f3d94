// Hands on to commons-io FileUtils: a copies a file to a file.
package r.a.a.a;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public final class a {
    public static void a(File source, File target) throws IOException {
        FileUtils.copyFile(source, target);
    }
}
