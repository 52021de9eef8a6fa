/*
 * Copies all bytes from in to out in 1024-byte chunks, flushes, and returns the byte count. Both
 * streams are closed in the finally block even when reading or writing throws, so callers must not
 * reuse them.
 */
package net.rensarel.app.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

    public static int copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[1024];
            int len;
            int total = 0;

            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                total += len;
            }
            out.flush();
            return total;
        } finally {
            in.close();
            out.close();
        }
    }
}
