/*
 * Measures a single child inside non-negative padding, with left and right resolved from
 * layoutDirection. It shrinks the incoming constraints by the total horizontal and vertical
 * padding and measures the child. It then sizes itself to the child plus the padding, clamped to
 * the constraints, and places the child at the left and top offsets.
 */
package talnolor

class PaddingModifier2(var paddingValues: InsetValues) : UiModifier.ModifierNode(), MeasuringNode {
    override fun ItemSource.measure(
        measurable: MeasurableItem, constraints: Long
    ): MeasuredLayout {

        // One negative side throws before anything is measured.
        if ((paddingValues.leftPadding(layoutDirection) < DpValue(0f)) ||
            (paddingValues.topPadding() < DpValue(0f)) ||
            (paddingValues.rightPadding(layoutDirection)) < DpValue(0f) ||
            (paddingValues.bottomPadding() < DpValue(0f)))
        {
            throw IllegalArgumentException("Padding must be non-negative")
        }

        // Horizontal and vertical padding in pixels
        val horizontal =
            roundToPx(paddingValues.leftPadding(layoutDirection)) + roundToPx(
                paddingValues.rightPadding(
                    layoutDirection
                )
            )
        // Each side is rounded to pixels on its own before adding, so 2.4px and 2.4px give 4
        // rather than 5.
        val vertical = roundToPx(paddingValues.topPadding()) + roundToPx(paddingValues.bottomPadding())

        // Example: left 8px and right 8px with a child 100px wide give width 116, which is then
        // clamped to the constraints.
        val placeable = measurable.measure(offsetConstraints(constraints, -horizontal, -vertical))
        var width = constrainWidth(constraints, placeable.width + horizontal)
        val height = constrainHeight(constraints, placeable.height + vertical)

        return layout(width, height) {
            placeable.place(
                this@measure.roundToPx(paddingValues.leftPadding(this@measure.layoutDirection)),
                this@measure.roundToPx(paddingValues.topPadding())
            )
        }
    }
}
