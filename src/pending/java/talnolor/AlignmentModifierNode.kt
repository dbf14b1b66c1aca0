/*
 * Measures content with loosened constraints along the wrapped axis, sizes itself within the
 * incoming constraints and places the content at an offset the callback derives from the leftover
 * space.
 */
package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.node.LayoutModifierNode

/**
 * Measures its content with loosened constraints in [direction] and places it using [alignmentCallback].
 */
class AlignmentModifierNode(
    var direction: WrapDirection,
    var alignToEdges: Boolean,
    var alignmentCallback: (IntSize, LayoutDirection) -> IntOffset
) : Modifier.Node(), LayoutModifierNode {

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {

        // Minimum width is kept only for Vertical and minimum height only for Horizontal; other
        // directions let the content be smaller than the node on that axis.
        val minWidth = if (direction != WrapDirection.Vertical) 0 else constraints.minWidth
        val minHeight = if (direction == WrapDirection.Horizontal) constraints.minHeight else 0

        val placeable = measurable.measure(
            Constraints(
                minWidth,
                if (direction == WrapDirection.Vertical || !alignToEdges) constraints.maxWidth else Int.MAX_VALUE,
                minHeight,
                if (direction == WrapDirection.Horizontal || !alignToEdges) constraints.maxHeight else Int.MAX_VALUE
            )
        )

        // With alignToEdges the content may exceed the incoming maximum, and clamping the node's
        // own size then makes the leftover negative: content 150 wide within 0..100 gives width
        // 100 and leftover -50.
        val width = placeable.width.coerceIn(constraints.minWidth, constraints.maxWidth)
        val height = placeable.height.coerceIn(constraints.minHeight, constraints.maxHeight)

        return layout(width, height) {
            // place does not mirror for right-to-left layouts, so the callback gets
            // layoutDirection and must pick the side itself.
            val position = alignmentCallback(
                IntSize(
                    width - placeable.width,
                    height - placeable.height
                ), layoutDirection
            )

            placeable.place(position)
        }
    }
}
