package de.talnolor.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers of the library. Declared nowhere in the first commit; written from its callers
 * (UntestedClassesCounter, which closes its readers and streams in finally blocks).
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
}
