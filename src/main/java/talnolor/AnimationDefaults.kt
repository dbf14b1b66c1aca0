/*
 * Provides a lookup table of Float values keyed by Compose `VectorConverter` instances, plus
 * companion extension properties that return small constant values for Int, IntSize, IntOffset,
 * Dp, Rect, Size and Offset. Int, IntSize and IntOffset use 1, Dp uses .1, and Rect, Size and
 * Offset use .5, matching their entries in the table.
 */
package talnolor

import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorConverter
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset

/**
 * One shared Rect with all four edges at .5f; `halfInsets` returns this same instance on every
 * read instead of building a new one.
 */
private val HalfOne = Rect(.5f, .5f, .5f, .5f)

/**
 * Only these nine converter instances are keys, so `get` with any converter not in the map, even
 * one for the same type, returns null.
 */
val defaultsByType: Map<TwoWayConverter<*, *>, Float> =
    mapOf(
        Int.VectorConverter to 1f,
        IntOffset.VectorConverter to 1f,
        IntSize.VectorConverter to 1f,
        Float.VectorConverter to .01f,
        Rect.VectorConverter to .5f,
        Size.VectorConverter to .5f,
        Offset.VectorConverter to .5f,
        Dp.VectorConverter to .1f,
        DpOffset.VectorConverter to .1f
    )

val Int.Companion.intOne: Int
    get() = 1

val IntSize.Companion.fixedOne: IntSize
    get() = IntSize(1, 1)

val IntOffset.Companion.longOne: IntOffset
    get() = IntOffset(1, 1)

val Dp.Companion.dpPointOne: Dp
    get() = Dp(.1f)

val Rect.Companion.halfInsets: Rect
    get() = HalfOne

val Size.Companion.halfSize: Size
    get() = Size(.5f, .5f)

val Offset.Companion.halfOffset: Offset
    get() = Offset(.5f, .5f)
