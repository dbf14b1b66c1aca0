/*
 * Builds a ticket outline: a rectangle with rounded corners and a semicircular notch cut into the
 * middle of the left and right edges. createOutline converts both radii to pixels and caps the
 * corner radius so the corners fit the shorter side. It then traces one path clockwise from the
 * top-left corner and returns it as a path clip.
 */
package talnolor

import androidx.compose.ui.unit.LayoutDirection

internal class TicketShape(
    private val cornerRadius: Float,
    private val notchRadius: Float = Dp.createValue(4)
) : OutlineShape {

    override fun createOutline(size: Long, layoutDirection: LayoutDirection, density: Constraints): ClipShape {
        val maxRadius = Sizes.minDimension(size)

        var scaledRadius = density.toPx(cornerRadius)
        val radiusCanvasMax = scaledRadius * 2f

        // Caps the radius at half the shorter side. For example, 30px on a 40px-tall shape gives
        // 60 > 40 and a scale of 2/3, so the radius becomes 20.
        if (radiusCanvasMax > maxRadius) {
            val scale = maxRadius / radiusCanvasMax
            scaledRadius *= scale
        }

        // Despite its name, this is the side of each corner arc's bounding box: twice the radius.
        val cornerCanvasRadius = scaledRadius * 2f
        val scaledNotchRadius = density.toPx(notchRadius)
        val notchCanvasRadius = scaledNotchRadius * 2f

        val path = PathFactory.create().apply {
            // A box at the origin with a start of 180 and a sweep of 90 draws the top-left corner
            // from (0, r) to (r, 0). Because forceMoveTo is false on every arc, each arc is joined
            // to the previous point by a straight line.
            arcTo(
                rect = RectFactory.create(
                    OffsetFactory.create(0f, 0f),
                    SizeFactory.create(cornerCanvasRadius, cornerCanvasRadius)
                ),
                startAngleDegrees = 180.0f,
                sweepAngleDegrees = 90.0f,
                forceMoveTo = false
            )

            lineTo(Sizes.width(size) - scaledRadius, 0f)
            arcTo(
                RectFactory.create(
                    OffsetFactory.create(Sizes.width(size) - cornerCanvasRadius, 0f),
                    SizeFactory.create(cornerCanvasRadius, cornerCanvasRadius)
                ),
                startAngleDegrees = 270.0f,
                sweepAngleDegrees = 90.0f,
                forceMoveTo = false
            )
            // The notch circle is centred on the edge at half height. With a height of 100 and a
            // notch of 8px, yPos is 42 and the arc box spans 42 to 58.
            val yPos = Sizes.height(size) / 2f - scaledNotchRadius
            lineTo(Sizes.width(size), yPos)

            // The box straddles the right edge, and the negative sweep from 270 turns through the
            // inner point (width - notch, height/2), so the notch bites into the shape.
            arcTo(
                RectFactory.create(
                    OffsetFactory.create(Sizes.width(size) - scaledNotchRadius, yPos),
                    SizeFactory.create(notchCanvasRadius, notchCanvasRadius)
                ),
                startAngleDegrees = 270.0f,
                sweepAngleDegrees = -180.0f,
                forceMoveTo = false
            )
            lineTo(Sizes.width(size), Sizes.height(size) - scaledRadius)

            arcTo(
                RectFactory.create(
                    OffsetFactory.create(
                        Sizes.width(size) - cornerCanvasRadius,
                        Sizes.height(size) - cornerCanvasRadius
                    ),
                    SizeFactory.create(cornerCanvasRadius, cornerCanvasRadius)
                ),
                startAngleDegrees = 0.0f,
                sweepAngleDegrees = 90.0f,
                forceMoveTo = false
            )

            lineTo(0f, Sizes.height(size))

            arcTo(
                RectFactory.create(
                    OffsetFactory.create(0f, Sizes.height(size) - cornerCanvasRadius),
                    SizeFactory.create(cornerCanvasRadius, cornerCanvasRadius)
                ),
                startAngleDegrees = 90.0f,
                sweepAngleDegrees = 90.0f,
                forceMoveTo = false
            )

            lineTo(0f, Sizes.height(size) / 2f + scaledNotchRadius)

            // Mirror of the right notch: the sweep turns through (notch, height/2) and ends at the
            // notch's top point.
            arcTo(
                RectFactory.create(
                    OffsetFactory.create(-scaledNotchRadius, Sizes.height(size) / 2f - scaledNotchRadius),
                    SizeFactory.create(notchCanvasRadius, notchCanvasRadius)
                ),
                startAngleDegrees = 90.0f,
                sweepAngleDegrees = -180.0f,
                forceMoveTo = false
            )
            // There is no explicit close; filling treats the path as closed back to the first
            // arc's start at (0, r).
            lineTo(0f, 0f)
        }

        return ClipShape.PathClip(path)
    }
}
