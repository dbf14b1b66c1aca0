/*
 * Counts the bytes written to it and discards the bytes themselves; getCount returns the running
 * total.
 */
package talnolor;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
    public long count = 0;

    public final long getCount() {
        return this.count;
    }

    @Override
    public final void write(int b) {
        this.count++;
    }

    @Override
    public final void write(byte[] bytes, int off, int len) {
        // All three checks must pass before the count changes, so a rejected call leaves the count
        // as it was.
        if (off < 0) {
            throw new IndexOutOfBoundsException();
        }
        int length = bytes.length;
        if (off > length || len < 0) {
            throw new IndexOutOfBoundsException();
        }
        int end = off + len;
        // end < 0 catches int overflow: off 10 with len Integer.MAX_VALUE wraps the sum to a
        // negative value.
        if (end > length || end < 0) {
            throw new IndexOutOfBoundsException();
        }
        this.count += (long) len;
    }

    @Override
    public final void write(byte[] bytes) {
        // No range check is needed here because the whole array is counted.
        this.count += (long) bytes.length;
    }
}
