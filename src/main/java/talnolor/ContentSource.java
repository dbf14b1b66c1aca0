/*
 * Closeable content source that reports success, content type and name, and opens an input stream.
 */
package talnolor;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface ContentSource extends Closeable {

    boolean isSuccessful();

    String getContentType();

    String getContentName();

    InputStream openStream() throws IOException;
}
