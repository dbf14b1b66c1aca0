/*
 * A layout modifier node that turns width and height into minimum size constraints. Each dimension
 * is set only when it is specified and the parent's minimum is 0; otherwise the parent's minimum
 * is kept. Maximum constraints pass through unchanged. The child is measured with the new
 * constraints, the layout takes the child's size, and the child is placed at the origin.
 */
package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

internal class SizeModifier(
    var width: Dp,
    var height: Dp,
) : Modifier.Node(), LayoutModifierNode {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Rounds to pixels and clamps into 0..maximumValue. Example: 50dp at density 2 is 100px,
        // and with maxWidth 80 it becomes 80.
        fun Dp.runtimeSizeToPixels(maximumValue: Int): Int {
            return this
                .roundToPx()
                .coerceIn(
                    minimumValue = 0,
                    maximumValue = maximumValue
                )
        }

        // A non-zero parent minimum always wins over the requested width, and Unspecified keeps
        // the parent minimum.
        val nextWidthAsConstraints = if (width == Dp.Unspecified || constraints.minWidth != 0) {
            constraints.minWidth
        } else {
            width.runtimeSizeToPixels(constraints.maxWidth)
        }
        val nextHeightAsConstraints = if (height == Dp.Unspecified || constraints.minHeight != 0) {
            constraints.minHeight
        } else {
            height.runtimeSizeToPixels(constraints.maxHeight)
        }
        val updatedConstraints = Constraints(
            minWidth = nextWidthAsConstraints,
            maxWidth = constraints.maxWidth,
            minHeight = nextHeightAsConstraints,
            maxHeight = constraints.maxHeight,
        )
        val placeable = measurable.measure(updatedConstraints)

        // The reported size is the child's measured size, which can exceed the requested size up
        // to the parent's maximum.
        return layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }
}
