/*
 * A mutable rectangle of doubles with value equality over its four edges.
 */
package talnolor

class RectD(
    var left: Double = 0.0,
    var top: Double = 0.0,
    var right: Double = 0.0,
    var bottom: Double = 0.0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Exact class match, so a subclass instance never equals a RectD.
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        other as RectD
        // Edges compare by IEEE rules: -0.0 matches 0.0, and a NaN edge keeps two distinct
        // instances from being equal.
        return left == other.left && top == other.top && right == other.right && bottom == other.bottom
    }

    // zero is hashed as 0 so that 0.0 and -0.0, which are equal, share a hash
    override fun hashCode(): Int {
        var result = if (left == 0.0) 0L else left.toBits()
        result = result * 31 + if (top == 0.0) 0L else top.toBits()
        result = result * 31 + if (right == 0.0) 0L else right.toBits()
        result = result * 31 + if (bottom == 0.0) 0L else bottom.toBits()
        // Overflow wraps silently, and toInt keeps only the low 32 bits.
        return result.toInt()
    }

    override fun toString(): String {
        return "RectD( $left, $top, $right, $bottom)"
    }
}
