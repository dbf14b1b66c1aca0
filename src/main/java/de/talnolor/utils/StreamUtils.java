package de.talnolor.utils;

import java.io.Closeable;
import java.io.IOException;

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
}
