// Hands on to commons-io IOUtils: a copies a stream to a stream, b reads a stream to bytes.
package r.a.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

public final class b {
    public static int a(InputStream input, OutputStream output) throws IOException {
        return IOUtils.copy(input, output);
    }

    public static byte[] b(InputStream input) throws IOException {
        return IOUtils.toByteArray(input);
    }
}
