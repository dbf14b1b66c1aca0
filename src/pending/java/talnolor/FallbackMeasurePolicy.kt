/*
 * Lays out children by stacking them all at the top-left corner. Each child is measured with the
 * incoming constraints, and the size it reports is the largest child width and height, passed
 * through constrainWidth and constrainHeight.
 */
package talnolor

import kotlin.math.max
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Measurable

object FallbackMeasurePolicy : LayoutNode.NoIntrinsicsMeasurePolicy(
    "Undefined intrinsics block and it is required"
) {
    override fun HolderCache.measure(
        measurables: List<Measurable>,
        constraints: Long
    ): MeasureResult {
        return when (measurables.size) {
            // With no children, the layout takes the minimum constraints.
            0 -> layout(constrainWidth(constraints, 0), constrainHeight(constraints, 0)) {}
            1 -> {
                val placeable = measurables[0].measure(constraints)
                layout(
                    constrainWidth(constraints, placeable.width),
                    constrainHeight(constraints, placeable.height)
                ) {
                    placeable.place(0, 0)
                }
            }
            else -> {
                // With several children, every child is measured with the same constraints, and
                // its width and height are folded independently. For example, children of 30x10
                // and 20x40 give 30x40 before constraining. Because each child is placed at 0,0,
                // later children draw over earlier ones.
                val placeables = Array<Placeable?>(measurables.size) { null }
                for (i in placeables.indices) {
                    placeables[i] = measurables[i].measure(constraints)
                }
                val layoutWidth = placeables.fold(0) { max, it -> max(max, it!!.width) }
                val layoutHeight = placeables.fold(0) { max, it -> max(max, it!!.height) }
                layout(
                    constrainWidth(constraints, layoutWidth),
                    constrainHeight(constraints, layoutHeight)
                ) {
                    placeables.forEach { it!!.place(0, 0) }
                }
            }
        }
    }
}
