package talnolor

import androidx.compose.ui.graphics.Brush

/**
 * Class representing a vector path.
 *
 * @param name name of the node defining this path
 * @param pathData path data used to draw this path
 * @param fill defines the fill of the path
 * @param fillAlpha value of the alpha for the fill
 * @param stroke defines the stroke of the path
 * @param strokeAlpha value of the alpha for the stroke
 * @param strokeWidth value of the width for the stroke
 * @param strokeLineCap value of the cap for the stroke
 * @param strokeLineJoin value of the join for the stroke
 * @param strokeMiter value of the miter for the stroke
 * @param trimPathStart value of the start of the path trim
 * @param trimPathEnd value of the end of the path trim
 * @param trimPathOffset value of the offset of the path trim
 * @param fillType value of the fill type of the path
 */
class VectorPath(
    /** Name of the node defining this path */
    val name: String,
    /** Path data used to draw this path */
    val pathData: List<Any>,
    /** Fill type of this path */
    val fillType: Int,
    val fill: Brush?,
    val fillAlpha: Float,
    val stroke: Brush?,
    val strokeAlpha: Float,
    val strokeWidth: Float,
    val strokeLineCap: Int,
    val strokeLineJoin: Int,
    val strokeMiter: Float,
    val trimPathStart: Float,
    val trimPathEnd: Float,
    val trimPathOffset: Float,
) : AbstractDefaults() {
    override fun equals(other: Any?): Boolean {
        // The same instance short-circuits to true; any other type, including null, is never
        // equal.
        if (this === other) return true
        if (other !is VectorPath) return false

        if (name != other.name) return false
        if (fill != other.fill) return false
        if (fillAlpha != other.fillAlpha) return false
        if (stroke != other.stroke) return false
        if (strokeAlpha != other.strokeAlpha) return false
        if (strokeWidth != other.strokeWidth) return false
        if (strokeLineCap != other.strokeLineCap) return false
        if (strokeLineJoin != other.strokeLineJoin) return false
        if (strokeMiter != other.strokeMiter) return false
        if (trimPathStart != other.trimPathStart) return false
        if (trimPathEnd != other.trimPathEnd) return false
        if (trimPathOffset != other.trimPathOffset) return false
        if (fillType != other.fillType) return false
        // The path data list is compared element by element last, after the cheaper field checks.
        if (pathData != other.pathData) return false

        return true
    }

    /**
     * Hashes the same fields equals compares, so equal paths hash alike; keep both in step when
     * adding a field.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        // Each step is 31 * previous + next hash; with a name hash of 1 and a pathData hash of 2
        // this gives 33.
        result = 31 * result + pathData.hashCode()
        // A null fill or stroke contributes 0.
        result = 31 * result + (fill?.hashCode() ?: 0)
        result = 31 * result + fillAlpha.hashCode()
        result = 31 * result + (stroke?.hashCode() ?: 0)
        result = 31 * result + strokeAlpha.hashCode()
        result = 31 * result + strokeWidth.hashCode()
        result = 31 * result + strokeLineCap.hashCode()
        result = 31 * result + strokeLineJoin.hashCode()
        result = 31 * result + strokeMiter.hashCode()
        result = 31 * result + trimPathStart.hashCode()
        result = 31 * result + trimPathEnd.hashCode()
        result = 31 * result + trimPathOffset.hashCode()
        result = 31 * result + fillType.hashCode()
        return result
    }
}
