package talnolor;

/**
 * Packs a pair of floats into a long
 */
public abstract class FloatPairPacker {

    public static final long packFloats(float float1, float float2) {
        // The value is masked to 32 bits before shifting, so sign extension does not spill into
        // the high word. float1 goes in the high half and float2 in the low half.
        long first = ((Float.floatToIntBits(float1)) & 0xffffffffL) << 32;
        long second = (Float.floatToIntBits(float2)) & 0xffffffffL;
        return RoundRectUtils.fromBits(first | second);
    }

    // If bit 2 of the mask is set, the first value is used for both
    public static long packFloatsWithDefaults(float f, float f2, int i, Object obj) {
        if ((i & 2) != 0) {
            f2 = f;
        }
        return packFloats(f, f2);
    }
}
