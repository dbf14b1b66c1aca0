package talnolor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class StreamUtils3 {
    /**
     * Closes the given stream, ignoring any {@link IOException}.
     *
     * @param inputStream the stream to close, may be null or already closed
     */
    public static void closeQuietly(InputStream inputStream) {
        try {
            // Null streams are skipped, and close failures are discarded.
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Read an {@link InputStream} to a {@link String}
     *
     * @param inputStream The input stream to read.
     * @return The string contained in the input stream.
     * @throws IOException if an IO Exception occurs.
     */
    public static String readToString(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            throw new IOException("Input stream must not be null");
        }
        // No charset is given, so bytes are decoded with the platform default charset.
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        final char[] buffer = new char[1024];
        final StringBuilder out = new StringBuilder();
        // Reads 1024-char chunks until read returns -1. The stream is left open for the caller.
        for (; ; ) {
            int rsz = br.read(buffer);
            if (rsz < 0)
                break;
            out.append(buffer, 0, rsz);
        }
        return out.toString();
    }
}
