package de.talnolor.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers of the library.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    /**
     * Closes the given stream or reader. Null is skipped and a failure to close is ignored, so
     * the call fits a finally block.
     */
    public static void closeStream(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Copies what is left of {@code in} to {@code out}. A failure to read is thrown as an
     * {@link InputIOException}, so a caller can tell a broken source (the network) from a
     * failing target (the storage). Neither stream is closed.
     */
    public static void copyToStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        while (true) {
            int read;
            try {
                read = in.read(buffer);
            } catch (IOException e) {
                throw new InputIOException(e);
            }
            if (read < 0) {
                break;
            }
            out.write(buffer, 0, read);
        }
        out.flush();
    }

    /** A failure to read from the source stream of {@link #copyToStream}. */
    public static class InputIOException extends IOException {
        public InputIOException(IOException cause) {
            super(cause.getMessage(), cause);
        }
    }
}
