package talnolor

/**
 * Create an [ac5] with the same corner radius x and y for all corners.
 *
 * @param left the most-left coordinate for the edge of the rounded rectangle
 * @param top the topmost coordinate for the edge of the rounded rectangle
 * @param right the most-right coordinate for the edge of the rounded rectangle
 * @param bottom the bottommost coordinate for the edge of the rounded rectangle
 * @param cornerRadiusX the x radius for all corners of the rounded rectangle.
 * @param cornerRadiusY the y radius for all corners of the rounded rectangle.
 */
fun createUniformCorners(
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
    cornerRadiusX: Float,
    cornerRadiusY: Float
) = ac5(
    left,
    top,
    right,
    bottom,
    c01.a(cornerRadiusX, cornerRadiusY),
    c01.a(cornerRadiusX, cornerRadiusY),
    c01.a(cornerRadiusX, cornerRadiusY),
    c01.a(cornerRadiusX, cornerRadiusY)
)

/**
 * Create an [ac5] with the edges of a [y15] and an individual x and y for each corner.
 *
 * @param rect the [y15] that represents the target rectangle which should be rounded
 * @param topLeft is the packedX and packedY size of the corner on the top left
 * @param topRight is the packedX and packedY size of the corner on the top right
 * @param bottomRight is the packedX and packedY size of the corner on the bottom right
 * @param bottomLeft is the packedX and packedY size of the corner on the bottom left
 */
fun fromRectAndCorners(
    rect: y15,
    topLeft: Long,
    topRight: Long,
    bottomRight: Long,
    bottomLeft: Long
) =
    ac5(
        rect.f(), rect.i(), rect.g(), rect.c(),
        topLeft, topRight, bottomRight, bottomLeft
    )

/**
 * Create an [ac5] from the given edges with the same corner for all corners.
 *
 * @param cornerRadius packedX and packedY size of the corner
 */
fun fromSizeAndCorner(
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
    cornerRadius: Long,
) = createUniformCorners(
    left = left,
    top = top,
    right = right,
    bottom = bottom,
    cornerRadiusX = b01.d(cornerRadius),
    cornerRadiusY = b01.e(cornerRadius)
)


/**
 * This is true only when b01.d and b01.e yield one common value for each of h(), i(), c() and b().
 * A single differing component makes it false.
 */
internal val ac5.isUniform: Boolean
    get() {
        // Every component is compared with b01.d(h()), so equality with that one value implies all
        // eight are equal.
        return (
                b01.d(h()) == b01.e(h())
                        && b01.d(h()) == b01.d(i())
                        && b01.d(h()) == b01.e(i())
                        && b01.d(h()) == b01.d(c())
                        && b01.d(h()) == b01.e(c())
                        && b01.d(h()) == b01.d(b())
                        && b01.d(h()) == b01.e(b())
                )
    }
