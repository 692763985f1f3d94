// Stand-in for the watch (a device, not rebuilt here). It takes the writes of a face upload:
// 0xd0 is answered with its chunk length; the 10-byte header (57, 0, size, four file bytes) comes
// on characteristic 00000003; 0xd2 starts the upload (size, CRC32, chunk length); the data comes in
// writes on 00001532. After each chunk it logs how the chunk came and reports 0xd4 with its
// offset and, once the size is reached, 0xd5 with status 1 when the CRC32 of what it received
// matches and 10 when not. It logs what it receives (tag "Watch"). Its answers are posted to the
// main looper, never delivered inside the write that caused them. corruptNextUpload lets a test
// have the next upload arrive with its first byte changed, as a transmission error would.
package h.p.a;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.reactivex.rxjava3.subjects.PublishSubject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.CRC32;

public class Watch {
    public static final String NAME = "Amazfit GTS 4";
    public static final String MAC = "C8:0F:10:27:4B:01";
    public static final int CHUNK_LENGTH = 8192;
    private static final String TAG = "Watch";
    private static final AtomicBoolean CORRUPT_NEXT = new AtomicBoolean();
    private final boolean corrupt = CORRUPT_NEXT.getAndSet(false);
    final PublishSubject<byte[]> notifications = PublishSubject.create();
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private int size;
    private int crc32;
    private int chunkLength = CHUNK_LENGTH;
    private int writes;
    private volatile boolean connected = true;

    public static void corruptNextUpload() {
        CORRUPT_NEXT.set(true);
    }

    void disconnect() {
        connected = false;
        Log.i(TAG, "disconnected");
    }

    void write(UUID characteristic, byte[] value) throws IOException {
        if (!connected) {
            throw new IOException("Disconnected");
        }
        String id = characteristic.toString().substring(0, 8);
        if (id.equals("00000003")) {
            Log.i(TAG, "header " + hex(value));
        } else if (id.equals("00001532")) {
            if (corrupt && received.size() == 0) {
                received.write(value[0] ^ 1);
                received.write(value, 1, value.length - 1);
            } else {
                received.write(value);
            }
            int count = received.size();
            writes++;
            if (count % chunkLength == 0 || count >= size) {
                int offset = (count - 1) / chunkLength * chunkLength;
                Log.i(TAG, "chunk at " + offset + ": " + writes + " writes, last " + value.length + " bytes");
                writes = 0;
                answer(new byte[]{0x10, (byte) 0xd4, (byte) offset, (byte) (offset >> 8),
                        (byte) (offset >> 16), (byte) (offset >> 24)});
            }
            if (count >= size) {
                CRC32 crc = new CRC32();
                crc.update(received.toByteArray());
                int status = (int) crc.getValue() == crc32 ? 1 : 10;
                Log.i(TAG, "received " + count + " bytes, crc32 " + Long.toHexString(crc.getValue())
                        + ", status " + status);
                answer(new byte[]{0x10, (byte) 0xd5, (byte) status});
            }
        } else if (value[0] == (byte) 0xd0) {
            answer(new byte[]{0x10, (byte) 0xd0, 1, 0, (byte) CHUNK_LENGTH, (byte) (CHUNK_LENGTH >> 8)});
        } else if (value[0] == (byte) 0xd2) {
            Log.i(TAG, "start " + hex(value));
            size = le(value, 2, 4);
            crc32 = le(value, 6, 4);
            chunkLength = le(value, 10, 2);
            received.reset();
        } else {
            Log.i(TAG, "command " + hex(value));
        }
    }

    private void answer(byte[] value) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (connected) {
                notifications.onNext(value);
            }
        });
    }

    private static int le(byte[] value, int from, int length) {
        int result = 0;
        for (int i = length - 1; i >= 0; i--) {
            result = result << 8 | value[from + i] & 0xff;
        }
        return result;
    }

    private static String hex(byte[] value) {
        StringBuilder out = new StringBuilder();
        for (byte b : value) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }
}
