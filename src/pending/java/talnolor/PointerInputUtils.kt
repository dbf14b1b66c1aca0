/*
 * Flag tests and bounds checks for a BoundsScope. The flag tests combine hasStart, hasMiddle and
 * hasEnd, and the bounds checks test whether the current offset lies outside a size, optionally
 * widened by padding. The offset helpers give the offset relative to the center.
 */
package talnolor

internal inline val BoundsScope.isLeftOnly: Boolean get() = !hasMiddle && !hasEnd && hasStart

internal inline val BoundsScope.isRightOnly: Boolean get() = !hasEnd && hasStart

internal inline val BoundsScope.isTopOnly: Boolean get() = !hasMiddle && hasEnd && !hasStart

internal inline val BoundsScope.isBottomOnly: Boolean get() = hasEnd && !hasStart

internal fun BoundsScope.isOutOfBounds(bounds: PackedSize): Boolean =
    with(offset()) {
        val x = Offset.x(this)
        val y = Offset.y(this)
        // The edges count as inside, so with width 100 an x of exactly 100 is in bounds.
        x < 0f || x > bounds.width || y < 0f || y > bounds.height
    }

// The padding only widens the bounds for the ClipMode.End kind of event.
internal fun BoundsScope.isOutOfBoundsWithPadding(
    bounds: PackedSize, padding: PackedSpacing
): Boolean {
    if (eventKind() != ClipMode.End) return isOutOfBounds(bounds)
    return with(offset()) {
        val x = Offset.x(this)
        val y = Offset.y(this)
        // The padding widens both sides: with width 100 and horizontal padding 10, x from -10 to
        // 110 is accepted.
        val left = -padding.horizontal
        val right = bounds.width + padding.horizontal
        val top = -padding.vertical
        val bottom = bounds.height + padding.vertical
        x < left || x > right || y < top || y > bottom
    }
}

internal val BoundsScope.offsetChange: Offset get() = getOffsetOrCenter(false)

internal val BoundsScope.centerOffset: Offset get() = getOffsetOrCenter(true)

internal fun BoundsScope.getOffsetOrCenter(useCenter: Boolean): Offset {
    val center = center()
    val offset = Offset.minusPacked(offset(), center)
    // With useCenter false and hasMiddle set, this returns zero instead of the offset minus the
    // center.
    return if (!useCenter && hasMiddle) Offset.PackedZero else offset
}

/**
 * This uses centerOffset, so hasMiddle has no effect here.
 */
internal fun BoundsScope.hasNonZeroOffset(): Boolean = centerOffset != Offset.PackedZero
