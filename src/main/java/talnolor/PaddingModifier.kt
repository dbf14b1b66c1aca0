/*
 * Insets a child layout by four Dp paddings: it shrinks the incoming constraints by the summed
 * padding, measures the child, then reports the child's size plus that padding, clamped to the
 * constraints, and places the child at the start and top offsets.
 */
package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.offset

class PaddingModifier(var start: Dp, var top: Dp, var end: Dp, var bottom: Dp, var rtl: Boolean) : Modifier.Node(), LayoutModifierNode {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val horizontal = start.roundToPx() + end.roundToPx()
        val vertical = top.roundToPx() + bottom.roundToPx()

        // Negative offsets shrink the constraints by the padding, so with 8 px on each side and
        // maxWidth 100 the child may be at most 84 wide.
        val placeable = measurable.measure(constraints.offset(-horizontal, -vertical))
        return layout(
            constraints.constrainWidth(placeable.width + horizontal),
            constraints.constrainHeight(placeable.height + vertical)
        ) {
            val x = start.roundToPx()
            val y = top.roundToPx()
            // When rtl is set, placeRelative mirrors x in right-to-left layouts; otherwise x
            // counts from the left edge.
            if (rtl) {
                placeable.placeRelative(x, y)
            } else {
                placeable.place(x, y)
            }
        }
    }
}
