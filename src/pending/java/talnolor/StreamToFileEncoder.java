/*
 * Copies an InputStream into a file through a buffer borrowed from an ArrayPool and reports
 * whether the copy and close finished. encode only casts its object to InputStream and delegates
 * to writeStream.
 */
package talnolor;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamToFileEncoder implements Encoder {
    public final ArrayPool bufferPool;

    public StreamToFileEncoder(ArrayPool arrayPool) {
        this.bufferPool = arrayPool;
    }

    @Override // talnolor.Encoder
    public boolean encode(Object obj, File file, Options options) {
        return writeStream((InputStream) obj, file, options);
    }

    public boolean writeStream(InputStream inputStream, File file, Options options) {
        // The 65536-byte buffer goes back to the pool on every exit, normal or thrown.
        byte[] buffer = (byte[]) this.bufferPool.get(65536, byte[].class);
        boolean written = false;
        FileOutputStream fileOutputStream = null;
        try {
            try {
                fileOutputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.close();
                // Set only after a successful close, so an IOException from read, write or close
                // gives false.
                written = true;
            } catch (IOException e) {
                Log.isLoggable("StreamEncoder", 3);
            }
        } catch (Throwable th) {
            // Any other throwable closes the file quietly, returns the buffer and propagates. The
            // input stream is never closed here, so the caller keeps ownership of it.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException unused) {
                }
            }
            this.bufferPool.put(buffer);
            throw th;
        }
        if (fileOutputStream != null) {
            try {
                // After success this repeats the close, which has no effect on a FileOutputStream
                // that is already closed; after an IOException it releases the file.
                fileOutputStream.close();
            } catch (IOException e) {
            }
        }
        this.bufferPool.put(buffer);
        return written;
    }
}
