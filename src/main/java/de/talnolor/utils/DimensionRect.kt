/*
 * Holds four Dimension edges that become ints only when get receives a Context, giving a Rect in
 * left, top, right, bottom order; fromPx and zero build instances from plain pixel integers.
 */
package de.talnolor.utils

import android.content.Context
import android.graphics.Rect

data class DimensionRect(
    val left: Dimension,
    val top: Dimension,
    val right: Dimension,
    val bottom: Dimension
) {

    companion object {
        val zero = fromPx(0, 0, 0, 0)

        fun fromPx(left: Int, top: Int, right: Int, bottom: Int) = DimensionRect(
            Dimension.FromPx(left),
            Dimension.FromPx(top),
            Dimension.FromPx(right),
            Dimension.FromPx(bottom)
        )
    }

    /**
     * Each edge is resolved with the same Context, and a new Rect is built on every call.
     */
    fun get(context: Context) = Rect(
        left.get(context),
        top.get(context),
        right.get(context),
        bottom.get(context)
    )
}
