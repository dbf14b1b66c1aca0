package talnolor

import android.graphics.LinearGradient
import android.graphics.Shader
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.toAndroidTileMode
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

private fun Color.toColorInt(): Int = toArgb()

/**
 * Create a [Shader] that renders a linear gradient along the line from [start] to [end].
 * [colorStops] correspond to each of the provided [colors].
 * If [colorStops] is null, colors will be evenly distributed along the gradient line.
 * [tileMode] controls how the gradient fills the area outside of the line from [start] to [end].
 */
fun createLinearGradient(
    start: Offset,
    end: Offset,
    colors: List<Color>,
    colorStops: List<Float>?,
    tileMode: TileMode
): Shader {
    // This throws IllegalArgumentException before any shader is built.
    checkColorStops(colors, colorStops)
    // getFirstColorIndex returns 0 for every input, so buildColorStops hands colorStops through
    // unchanged. Null lets LinearGradient spread colors evenly.
    val firstColor = getFirstColorIndex(colors)
    return LinearGradient(
        start.x,
        start.y,
        end.x,
        end.y,
        toColorInts(colors, firstColor),
        buildColorStops(colorStops, colors, firstColor),
        tileMode.toAndroidTileMode(),
    )
}

fun getFirstColorIndex(colors: List<Color>): Int {
    return 0
}

fun toColorInts(colors: List<Color>, firstColor: Int): IntArray {
    val result = IntArray(colors.size)
    for (i in result.indices) {
            result[i] = colors[i].toColorInt()
    }
    return result
}

fun buildColorStops(
    colorStops: List<Float>?,
    colors: List<Color>,
    firstColor: Int
): FloatArray? {
    if (firstColor == 0) {
        return colorStops?.toFloatArray()
    } else {
        val result = FloatArray(colors.size + firstColor)
        result[0] = colorStops?.get(0) ?: 0.0f

        val lastColor = colors.lastIndex
        var outputIndex = 1
        for (index in 1 until lastColor) {
            val color = colors[index]
            val stop = colorStops?.get(index) ?: (index / colors.lastIndex.toFloat())
            result[outputIndex++] = stop
            if (color.alpha == 0f) {
                result[outputIndex++] = stop
            }
        }
        result[outputIndex] = colorStops?.get(colors.lastIndex) ?: 1.0f

        return result
    }
}

fun checkColorStops(colors: List<Color>, colorStops: List<Float>?) {
    if (colorStops == null) {
        require(colors.size >= 2) {
            "colors must have length of at least 2 if colorStops is omitted."
        }
    } else {
        // Example: three colors with stops [0f, 0.5f, 1f] pass; three colors with two stops fail.
        require(colors.size == colorStops.size) {
            "colors and colorStops arguments must have equal length."
        }
    }
}
