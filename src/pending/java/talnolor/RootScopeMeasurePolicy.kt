/*
 * Measures every child with the incoming constraints and sizes the layout to the largest child
 * width and height. It reports that size to rootScope, then places each child using
 * rootScope.alignment. Children with an enabled ScopeMarker are measured in a first pass, and the
 * rest in a second.
 */
package talnolor

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

class RootScopeMeasurePolicy(val rootScope: RootScope) : MeasurePolicy {


    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        var width = 0
        var height = 0
        val placeables = Array<Placeable?>(measurables.size) { null }


        measurables.forEachIndexed { index, measurable ->
            val marker = measurable.parentData as? ScopeMarker
            if (marker != null && marker.isEnabled()) {
                placeables[index] = measurable.measure(constraints)
            }
        }

        measurables.forEachIndexed { index, measurable ->
            if (placeables[index] == null) {
                placeables[index] = measurable.measure(constraints)
            }
        }

        // Width and height are maxed separately: children 100x20 and 40x80 give 100x80. No
        // children gives 0x0.
        placeables.maxByOrNull { it?.width ?: 0 }?.let {
            width = it.width

        }

        placeables.maxByOrNull { it?.height ?: 0 }?.let {
            height = it.height
        }
        rootScope.setSize(
            IntSize(
                width,
                height
            )
        )

        return layout(width, height) {
            placeables.forEach { placeable ->
                if (placeable != null) {
                    // Each child is aligned within the combined size, honoring the layout
                    // direction.
                    val align = rootScope.alignment.align(
                        IntSize(
                            placeable.width,
                            placeable.height
                        ),
                        IntSize(
                            width,
                            height
                        ),
                        layoutDirection
                    )
                    placeable.place(align.x, align.y)
                }
            }
        }
    }
}
