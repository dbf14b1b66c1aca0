/*
 * Holds a rectangle's edges as floats and its four corner radii as Long values, which are read
 * through radiusX and radiusY. Equality and hashing cover all eight fields, and toString picks the
 * shortest form the corners allow.
 */
package talnolor

/**
 * A rectangle with rounded corners, given by its edges and the radii of its four corners.
 */
internal class RoundRect(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val topLeft: Long,
    val topRight: Long,
    val bottomRight: Long,
    val bottomLeft: Long
) {

    /**
     * No ordering of the edges is enforced, so width is negative when right is less than left.
     */
    val width: Float
        get() = this.right - this.left

    val height: Float
        get() = this.bottom - this.top

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoundRect) return false
        // Float.compareTo treats NaN as equal to itself and 0f as different from -0f, unlike ==,
        // which keeps equality consistent with hashCode.
        if (left.compareTo(other.left) != 0) return false
        if (top.compareTo(other.top) != 0) return false
        if (right.compareTo(other.right) != 0) return false
        if (bottom.compareTo(other.bottom) != 0) return false
        if (topLeft != other.topLeft) return false
        if (topRight != other.topRight) return false
        if (bottomRight != other.bottomRight) return false
        if (bottomLeft != other.bottomLeft) return false
        return true
    }

    /**
     * Combines all eight fields in declaration order with the usual multiplier of 31.
     */
    override fun hashCode(): Int {
        var result = left.hashCode()
        result = 31 * result + top.hashCode()
        result = 31 * result + right.hashCode()
        result = 31 * result + bottom.hashCode()
        result = 31 * result + topLeft.hashCode()
        result = 31 * result + topRight.hashCode()
        result = 31 * result + bottomRight.hashCode()
        result = 31 * result + bottomLeft.hashCode()
        return result
    }

    override fun toString(): String {
        val rect = "${left.fastRoundToString(1)}, " +
            "${top.fastRoundToString(1)}, " +
            "${right.fastRoundToString(1)}, " +
            "${bottom.fastRoundToString(1)}"
        // When all four corners are equal, a single radius is printed if its x and y match, or
        // separate x and y values if not; otherwise each corner is printed on its own.
        return if (topLeft == topRight && topRight == bottomRight && bottomRight == bottomLeft) {
            if (topLeft.radiusX() == topLeft.radiusY()) {
                "RoundRect(rect=$rect, radius=${topLeft.radiusX().fastRoundToString(1)})"
            } else {
                "RoundRect(rect=" +
                    rect +
                    ", x=${topLeft.radiusX().fastRoundToString(1)}" +
                    ", y=${topLeft.radiusY().fastRoundToString(1)})"
            }
        } else {
            "RoundRect(" +
                "rect=$rect," +
                " topLeft=${topLeft.toCornerRadiusString()}," +
                " topRight=${topRight.toCornerRadiusString()}," +
                " bottomRight=${bottomRight.toCornerRadiusString()}," +
                " bottomLeft=${bottomLeft.toCornerRadiusString()})"
        }
    }

    companion object {
        /**
         * Sets every edge to 0f and passes RoundRectUtils.Zero as the single corner value to a
         * five-argument constructor.
         */
        val Zero = RoundRect(0f, 0f, 0f, 0f, RoundRectUtils.Zero)
    }
}
