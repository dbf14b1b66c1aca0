package talnolor

import androidx.compose.ui.graphics.TransformOrigin

/**
 * Parameters of a scale animation.
 * @param scale factor of scale
 * @param transformOrigin origin the scale is applied around
 * @param animationSpec animation spec of the scale
 */
internal class ScaleValue(
    val scale: Float,
    val transformOrigin: TransformOrigin,
    val animationSpec: AnimationSpecHolder
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScaleValue) return false
        // Float compareTo treats NaN as equal to NaN and -0.0 as unequal to 0.0, which matches
        // Float.hashCode.
        if (scale.compareTo(other.scale) != 0) return false
        if (transformOrigin != other.transformOrigin) return false
        if (animationSpec != other.animationSpec) return false
        return true
    }

    override fun hashCode(): Int {
        // This combines the same fields as equals with a factor of 31, so equal values give equal
        // hashes.
        var result = scale.hashCode()
        result = 31 * result + transformOrigin.hashCode()
        result = 31 * result + animationSpec.hashCode()
        return result
    }

    override fun toString(): String {
        return "Scale(scale=$scale, transformOrigin=$transformOrigin, animationSpec=$animationSpec)"
    }
}
