/*
 * Holds a half-precision float (1 sign bit, 5 exponent bits, 10 fraction bits) in the bits of a
 * Short. Values enter through raw-bit constants or through the Float constructor, which rounds via
 * floatToHalfBits. They leave through toFloat, which expands the bits exactly via halfBitsToFloat.
 * Ordering converts both sides to Float, so it follows Float.compareTo.
 */
package talnolor

/** Small implementation of an immutable half precision float, stored in the bits of a [Short]. */
@JvmInline
value class Half(private val representedHalf: Short) : Comparable<Half> {

    /**
     * Rounds the Float to the nearest half; for example 1f (bits 0x3f800000, exponent 0x7f,
     * fraction 0) becomes ((0x7f - 0x70) shl 10) = 0x3c00.
     */
    constructor(value: Float) : this(floatToHalfBits(value))

    companion object {
        @Suppress("RemoveRedundantQualifierName")
        val EPSILON: Half = Half(0x1400.toShort())
        @Suppress("RemoveRedundantQualifierName")
        val NEGATIVE_MAX_VALUE: Half = Half(0xfbff.toShort())
        @Suppress("RemoveRedundantQualifierName")
        val MAX_VALUE: Half = Half(0x7bff.toShort())
        @Suppress("RemoveRedundantQualifierName")
        val MIN_NORMAL: Half = Half(0x0400.toShort())
        @Suppress("RemoveRedundantQualifierName")
        val MIN_VALUE: Half = Half(0x0001.toShort())
        @Suppress("RemoveRedundantQualifierName")
        val NaN: Half = Half(0x7e00.toShort())
        @Suppress("RemoveRedundantQualifierName")
        val NEGATIVE_INFINITY: Half = Half(0xfc00.toShort())
        @Suppress("RemoveRedundantQualifierName")
        val NEGATIVE_ZERO: Half = Half(0x8000.toShort())
        @Suppress("RemoveRedundantQualifierName")
        val POSITIVE_INFINITY: Half = Half(0x7c00.toShort())
        @Suppress("RemoveRedundantQualifierName")
        val POSITIVE_ZERO: Half = Half(0x0000.toShort())

        @Suppress("RemoveRedundantQualifierName")
        val ONE: Half =
            Half(1f)

        @Suppress("RemoveRedundantQualifierName")
        val NEGATIVE_ONE: Half =
            Half(-1f)

        // This is 0.5f, which the denormal path of halfBitsToFloat subtracts again.
        private val HALF: Float = Float.fromBits(0x3f000000)

        private fun floatToHalfBits(f: Float): Short {
            val intBits = f.toRawBits()

            val sign = ((intBits ushr 31) and 0x01)
            val expValue = ((intBits ushr 23) and 0xff)
            var fracValue = (intBits and 0x007fffff)

            return when {
                (expValue == 0xff) -> {
                    // Infinity keeps fraction 0, while any NaN collapses to one quiet NaN with
                    // fraction bit 0x200 and loses its payload.
                    val nans: Int = if (0 != fracValue) 0x200 else 0
                    (sign shl 15) or (0x1f shl 10) or nans
                }

                (expValue > 0x70 + 0x1e) -> (sign shl 15) or (0x1f shl 10) or 0

                (expValue <= 0x70) -> {
                    // zero and denormals
                    val shiftValue = 0x70 - expValue
                    // Results more than 10 steps below the smallest normal exponent flush to a
                    // signed zero.
                    if (shiftValue <= 10) {
                        // Restores the implicit leading 1 and shifts it so that the later shr 13
                        // lands in the 10-bit denormal field; for example expValue 0x70 gives
                        // 0x00800000 shr 1, then shr 13, which is 0x200.
                        fracValue = (fracValue or 0x00800000) shr (shiftValue + 1)
                        // Bit 12 is the highest bit dropped by shr 13, so adding 0x2000 rounds the
                        // kept fraction up by one unit.
                        if ((fracValue and 0x1000) != 0) {
                            fracValue += 0x2000
                        }
                        (sign shl 15) or (fracValue shr 13)
                    } else {
                        sign shl 15
                    }
                }
                else -> {
                    // Subtracting 0x70 (112, the difference of the biases 127 and 15) rebiases the
                    // float exponent to the half exponent.
                    val halfBits = ((expValue - 0x70) shl 10) or (fracValue shr 13)
                    // round up when the highest dropped bit is set; a carry may reach the exponent
                    if ((intBits and 0x1000) != 0) {
                        (halfBits + 1) or (sign shl 15)
                    } else {
                        (sign shl 15) or halfBits
                    }
                }
            }.toShort()
        }

        private fun halfBitsToFloat(bits: Short): Float {
            val bi = bits.toInt()
            val resultSign = (0x8000 and bi)
            // Exponent bits 10 to 14; fraction bits 0 to 9 follow on the next line.
            var expValue = ((0x7fff and bi) ushr 10) and 0x1f
            val fracValue = 0x03ff and bi
            var outFrac = 0
            if (expValue == 0) {
                // With fraction 0 this falls through and returns a signed zero.
                if (fracValue != 0) {
                    // denormal: put the fraction below a fixed exponent and remove that exponent's value again
                    var float = Float.fromBits(fracValue + 0x3f000000)
                    float -= HALF
                    return if (resultSign != 0) -float else float
                }
            } else {
                outFrac = fracValue shl 13
                // A half exponent of 31 means infinity or NaN, so it maps to the float exponent
                // 0xff.
                if (expValue == 0x1f) {
                    expValue = 0xff
                    if (outFrac != 0) {
                        // Sets the quiet bit so that every NaN stays a NaN after widening.
                        outFrac = outFrac or 0x00400000
                    }
                } else
                    expValue += (127 - 15)
            }
            // Shifting the sign left by 16 moves bit 15 to the float sign bit 31.
            return Float.fromBits((expValue shl 23) or (resultSign shl 16) or outFrac)
        }
    }

    /** The Half converted to a plain float. */
    fun toFloat(): Float {
        return halfBitsToFloat(representedHalf)
    }

    override fun compareTo(other: Half): Int {
        // Float ordering puts NaN above positive infinity and -0 below +0.
        return toFloat().compareTo(other.toFloat())
    }
}
