package talnolor

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Rect

/**
 * Create an [RoundRect] with the same corner radius x and y for all corners.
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
) = RoundRect(
    left,
    top,
    right,
    bottom,
    CornerRadius(cornerRadiusX, cornerRadiusY),
    CornerRadius(cornerRadiusX, cornerRadiusY),
    CornerRadius(cornerRadiusX, cornerRadiusY),
    CornerRadius(cornerRadiusX, cornerRadiusY)
)

/**
 * Create an [RoundRect] with the edges of a [Rect] and an individual x and y for each corner.
 *
 * @param rect the [Rect] that represents the target rectangle which should be rounded
 * @param topLeft is the packedX and packedY size of the corner on the top left
 * @param topRight is the packedX and packedY size of the corner on the top right
 * @param bottomRight is the packedX and packedY size of the corner on the bottom right
 * @param bottomLeft is the packedX and packedY size of the corner on the bottom left
 */
fun fromRectAndCorners(
    rect: Rect,
    topLeft: CornerRadius,
    topRight: CornerRadius,
    bottomRight: CornerRadius,
    bottomLeft: CornerRadius
) =
    RoundRect(
        rect.left, rect.top, rect.right, rect.bottom,
        topLeft, topRight, bottomRight, bottomLeft
    )

/**
 * Create an [RoundRect] from the given edges with the same corner for all corners.
 *
 * @param cornerRadius packedX and packedY size of the corner
 */
fun fromSizeAndCorner(
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
    cornerRadius: CornerRadius,
) = createUniformCorners(
    left = left,
    top = top,
    right = right,
    bottom = bottom,
    cornerRadiusX = cornerRadius.x,
    cornerRadiusY = cornerRadius.y
)


/**
 * This is true only when x and y yield one common value for each of the four corner radii.
 * A single differing component makes it false.
 */
internal val RoundRect.isUniform: Boolean
    get() {
        // Every component is compared with topLeftCornerRadius.x, so equality with that one value implies all
        // eight are equal.
        return (
                topLeftCornerRadius.x == topLeftCornerRadius.y
                        && topLeftCornerRadius.x == topRightCornerRadius.x
                        && topLeftCornerRadius.x == topRightCornerRadius.y
                        && topLeftCornerRadius.x == bottomRightCornerRadius.x
                        && topLeftCornerRadius.x == bottomRightCornerRadius.y
                        && topLeftCornerRadius.x == bottomLeftCornerRadius.x
                        && topLeftCornerRadius.x == bottomLeftCornerRadius.y
                )
    }
