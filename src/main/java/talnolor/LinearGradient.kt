/*
 * Provides a Compose shader brush that draws a linear gradient between two points, where a
 * coordinate equal to positive infinity stands for the full width or height of the area being
 * filled. createShader resolves those coordinates against the size it is given and builds the
 * shader. equals and hashCode cover all five properties, so brushes with equal settings compare
 * equal, and toString leaves out points that are unspecified.
 */
package talnolor

import android.graphics.Shader
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode

internal class LinearGradient(
    /**
     * 渐变所用的颜色列表。
     */
    val colors: List<Color>,
    /**
     * 颜色列表中相同索引处的颜色的相对位置列表。
     * 此参数可选。
     */
    val stops: List<Float>?,
    /**
     * 线性梯度的起点
     */
    val start: Offset,
    /**
     * 线性梯度的终点
     */
    val end: Offset,
    /**
     * 着色器的平铺模式。
     */
    val tileMode: TileMode
) : ShaderBrush() {
    override fun createShader(size: Size): Shader {
        // Each coordinate is resolved on its own: for a size of 200×100, a start of (0, +∞) and an
        // end of (+∞, +∞) become (0, 100) and (200, 100), giving a horizontal gradient along the
        // bottom edge.
        val startX = if (start.x == Float.POSITIVE_INFINITY) {
            size.width
        } else {
            start.x
        }
        val startY = if (start.y == Float.POSITIVE_INFINITY) {
            size.height
        } else {
            start.y
        }
        val endX = if (end.x == Float.POSITIVE_INFINITY) {
            size.width
        } else {
            end.x
        }
        val endY =
            if (end.y == Float.POSITIVE_INFINITY) {
                size.height
            } else {
                end.y
            }
        return LinearGradientShader(
            from = Offset(startX, startY),
            to = Offset(endX, endY),
            colors = colors,
            colorStops = stops,
            tileMode = tileMode
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinearGradient) return false

        if (colors != other.colors) return false
        if (stops != other.stops) return false
        if (start != other.start) return false
        if (end != other.end) return false
        if (tileMode != other.tileMode) return false

        return true
    }

    /**
     * Combines the same fields that equals compares with the usual multiplier of 31, and a null
     * stops list contributes 0.
     */
    override fun hashCode(): Int {
        var result = colors.hashCode()
        result = 31 * result + (stops?.hashCode() ?: 0)
        result = 31 * result + start.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + tileMode.hashCode()
        return result
    }

    override fun toString(): String {
        // 只输出已指定的起点和终点
        val startValue = if (start.isSpecified) "start=$start, " else ""
        val endValue = if (end.isSpecified) "end=$end, " else ""
        return "LinearGradient(colors=$colors, stops=$stops, ${startValue}${endValue}tileMode=$tileMode)"
    }
}
