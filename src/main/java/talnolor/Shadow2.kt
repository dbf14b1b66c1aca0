/*
 * Shadow value made of color, offset and blur radius, compared by value. hashCode combines the
 * same three fields with multiplier 31, so equal shadows hash alike. The companion shares one
 * default instance with the default color, zero offset and zero blur.
 */
package talnolor

import androidx.compose.ui.graphics.Color

public class Shadow2(
    public val color: Color =
        Color(0xFF000000),
    public val offset: Offset = Offset.Zero,
    public val blurRadius: Float = 0.0f
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Shadow2) return false

        if (color != other.color) return false
        if (offset != other.offset) return false
        if (blurRadius != other.blurRadius) return false

        return true
    }

    override fun hashCode(): Int {
        var result = color.hashCode()
        result = 31 * result + offset.hashCode()
        result = 31 * result + blurRadius.hashCode()
        return result
    }

    override fun toString(): String {
        return "Shadow(" +
                "color=$color, " +
                "offset=$offset, " +
                "blurRadius=$blurRadius" +
                ")"
    }

    public companion object {
        /**
         * Created once in the companion, so getDefault returns the same instance each time.
         */
        private val Empty = Shadow2()

        public fun getDefault(): Shadow2 = Empty
    }
}
