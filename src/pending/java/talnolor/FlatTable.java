/*
 * Reads a flat binary table from a ByteBuffer. getRootAsTable locates the root table and positions
 * this object on it through reset. After that, getVersion reads field slot 4 as an int, and
 * getItem and getCount read slot 6 as a vector of item tables. A slot offset of 0 means the field
 * is absent, giving 0 or null.
 */
package talnolor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FlatTable extends FlatTableBase {
    public static FlatTable getRootAsTable(ByteBuffer byteBuffer) {
        return getRootAsTable(byteBuffer, new FlatTable());
    }

    public static FlatTable getRootAsTable(ByteBuffer byteBuffer, FlatTable table) {
        // This changes the byte order of the caller's buffer itself.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // The root offset is the int at the buffer's position, relative to that position. An int
        // of 12 at position 8 puts the table at 20.
        return table.initWith(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer);
    }

    public FlatTable initWith(int i, ByteBuffer byteBuffer) {
        initAt(i, byteBuffer);
        return this;
    }

    public void initAt(int i, ByteBuffer byteBuffer) {
        reset(i, byteBuffer);
    }

    public int getVersion() {
        int fieldOffset = offset(4);
        return fieldOffset != 0 ? buffer.getInt(fieldOffset + position) : 0;
    }

    public FlatItem getItem(FlatItem table, int i) {
        int fieldOffset = offset(6);
        // Elements are 4-byte offsets, so element i sits at vector start + i * 4 and indirect
        // resolves it. An absent field returns null without touching table.
        return fieldOffset != 0 ? table.initWith(indirect(vector(fieldOffset) + (i * 4)), buffer) : null;
    }

    public int getCount() {
        int fieldOffset = offset(6);
        return fieldOffset != 0 ? vectorLength(fieldOffset) : 0;
    }
}
