/*
 * Carries a row or column child's weight, fill flag and cross-axis alignment, with equality, hash
 * code and string form over all three.
 */
package talnolor

internal class RowColumnParentData(
    var weight: Float = 0f,
    var fill: Boolean = true,
    var crossAxisAlignment: CrossAxisAlignment? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RowColumnParentData) return false

        val rc = other
        // compareTo makes NaN equal to NaN and tells 0f from -0f, agreeing with the Float.hashCode
        // used below.
        if (weight.compareTo(rc.weight) != 0) return false
        if (fill != rc.fill) return false
        if (crossAxisAlignment != rc.crossAxisAlignment) return false

        return true
    }

    override fun hashCode(): Int {
        var result = weight.hashCode()
        result = 31 * result + (if (fill) 1 else 0)
        result = 31 * result + (crossAxisAlignment?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RowColumnParentData(weight=$weight, fill=$fill, crossAxisAlignment=$crossAxisAlignment)"
    }
}
