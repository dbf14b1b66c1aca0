/*
 * Represents a size lazily, as a value resolved to whole pixels only when a Context is given. Each
 * subclass supplies a source: dp, raw px or a dimension resource. Adding values builds a Sum that
 * resolves each part and adds the pixel results.
 */
package de.talnolor.utils

import android.content.Context
import androidx.annotation.DimenRes
import androidx.compose.ui.unit.Dp

/**
 * A class that represents a dimension value.
 * The dimension value can come from different sources and be converted to an int containing the pixel value.
 */
sealed class Dimension {

    /**
     * Gets the pixel value of this dimension
     * @param context A Context object that will be used for dp to px conversion and other needs
     * @return An int containing the pixel value
     */
    abstract fun get(context: Context): Int

    /**
     * Creates a sum of this dimension value and [other].
     */
    open operator fun plus(other: Dimension) = Sum(listOf(this, other))

    /**
     * Class holding a sum dimension
     */
    data class Sum(val dimensions: List<Dimension>) : Dimension() {
        // Each part is rounded to pixels on its own before summing. An empty list gives 0.
        override fun get(context: Context) = dimensions.sumOf { it.get(context) }
        // Flattens instead of nesting. For example, (a + b) + (c + d) becomes one Sum of four
        // parts.
        override fun plus(other: Dimension) =
            if (other is Sum) Sum(dimensions + other.dimensions)
            else Sum(dimensions + other)
    }

    /**
     * Class holding a dimension in dp
     */
    data class FromDp(val dp: Int) : Dimension() {
        override fun get(context: Context) = AppUtils.dpToPx(context, dp)
    }

    /**
     * Class holding a dimension in px
     */
    data class FromPx(val px: Int) : Dimension() {
        override fun get(context: Context) = px
    }

    data class FromResource(@DimenRes val dimenRes: Int) : Dimension() {
        /**
         * getDimensionPixelSize rounds the resource value to an integer pixel size.
         */
        override fun get(context: Context) = context.resources.getDimensionPixelSize(dimenRes)
    }

    companion object {
        val zero = FromPx(0)
    }

}

/**
 * The Dp value is truncated to whole dp. For example, 1.5 dp becomes FromDp(1).
 */
inline val Dp.asDimension get() = Dimension.FromDp(value.toInt())
