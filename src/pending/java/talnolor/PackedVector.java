/*
 * Packs two floats into one long, with x's bits in the high half and y's in the low half.
 */
package talnolor;

public abstract class PackedVector {

    public static final long pack(float x, float y) {
        // Masking y's bits stops sign extension from overwriting the high half when y is negative.
        return eg5.a((((long) Float.floatToIntBits(x)) << 32) | (((long) Float.floatToIntBits(y)) & 0xffffffffL));
    }

    public static final long multiply(long size, long scale) {
        return SizeUtils.packSize(Spacing.getWidth(size) * eg5.b(scale), Spacing.getHeight(size) * eg5.c(scale));
    }

}
