/*
 * In-memory gzip helpers. compress wraps a byte array in a gzip stream, and uncompress reads one
 * back in 256-byte chunks. Neither method throws: an IOException is printed, and the bytes
 * produced up to that point are returned.
 */
package cn.draritro.apm.hulk.gzip;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZIPUtils {
    public static byte[] compress(byte[] data) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gzip;

        try {
            gzip = new GZIPOutputStream(baos);
            gzip.write(data);
            // Closing finishes the deflater and writes the gzip trailer, so toByteArray below has
            // to run after it to get complete output.
            gzip.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] compressed = baos.toByteArray();
        return compressed;
    }

    public static byte[] uncompress(byte[] compressed) {
        byte[] decompressed = null;
        // Null or empty input returns null rather than an empty array; corrupt input returns
        // whatever was inflated before the error, which may be empty.
        if (compressed != null && compressed.length != 0) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ByteArrayInputStream in = new ByteArrayInputStream(compressed);
            // The stream is closed on every path, corrupt input included, so its inflater is freed.
            try (GZIPInputStream gunzip = new GZIPInputStream(in)) {
                byte[] buffer = new byte[256];
                int n;
                while ((n = gunzip.read(buffer)) >= 0) {
                    baos.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            decompressed = baos.toByteArray();
        }
        return decompressed;
    }
}
