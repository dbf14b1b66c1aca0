package talnolor;

public abstract class SizeUtils {

    /**
     * Packs the given width and height, 32 bits each, into a single size value.
     *
     * @param width the given width
     * @param height the given height
     */
    public static final long packSize(float width, float height) {
        // Width goes in the high 32 bits and height's raw bits in the low 32. The mask stops a
        // negative height from sign-extending over the width.
        long width1 = Float.floatToIntBits(width);
        long header = width1 << 32;
        long height1 = Float.floatToIntBits(height);
        return Spacing.pack(header | (height1 & 4294967295L));
    }

    public static final long getCenter(long size) {
        // The center is half of each dimension. For example, 100x40 gives (50, 20).
        return OffsetFactory.create(Spacing.getWidth(size) / 2.0F, Spacing.getHeight(size) / 2.0F);
    }

    /**
     * Converts the given size to an equivalent [Rect] where the upper left of the [Rect] is
     * at (0, 0) the width and height of the Rect is the width and height of the Size.
     */
    public static final Rect toRect(long size) {
        return RectFactory.fromOffsetAndSize(Offset.Companion.getZero(), size);
    }
}
