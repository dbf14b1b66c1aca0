package talnolor

/**
 * [OutlineShape] whose outline is a rectangle covering the whole size.
 */
val rectangleShape: OutlineShape =
    object : OutlineShape {
        // Layout direction and density are ignored. The outline always covers the full size.
        override fun createOutline(
            size: Size2,
            layoutDirection: LayoutDirection2,
            density: Density2,
        ): Outline2.OutlineRectangle {
            return Outline2.OutlineRectangle(size.toRect())
        }

        override fun toString(): String {
            return "RectangleShape"
        }
    }
