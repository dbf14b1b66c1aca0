/*
 * Measures and places the children of a row or column along the main axis chosen by the
 * orientation. When a child has no RowColumnParentData, the nullable helpers fall back to
 * defaults: fill true, weight 0 and no cross-axis alignment. The policy measures every child into
 * a shared placeable array, maps the main and cross sizes to width and height, and places the
 * children with the same helper.
 */
package talnolor

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

internal val RowColumnParentData?.crossAxisAlignment: CrossAxisAlignment?
    get() = this?.crossAxisAlignment

internal val RowColumnParentData?.fill: Boolean
    get() = this?.fill ?: true

internal val RowColumnParentData?.weight: Float
    get() = this?.weight ?: 0f

/**
 * Returns false when there is no parent data or no alignment.
 */
internal fun RowColumnParentData?.isRelativeCrossAxisAlignment(): Boolean {
    return crossAxisAlignment?.isRelative ?: false
}

internal val IntrinsicMeasurable.rowColumnParentData: RowColumnParentData?
    get() = parentData as? RowColumnParentData

fun rowColumnMeasurePolicy(
    orientation: LayoutOrientation,
    arrangement: (Int, IntArray, LayoutDirection, Density, IntArray) -> Unit,
    arrangementSpacing: Dp,
    crossAxisSize: SizeMode,
    crossAxisAlignment: CrossAxisAlignment
) = object : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints):
        MeasureResult {
        // The helper fills this array while measuring and reads it back while placing, so one
        // helper instance must serve both steps.
        val placeables = arrayOfNulls<Placeable>(measurables.size)
        val rowColumnMeasureHelper = RowColumnMeasureHelper(
            orientation,
            arrangement,
            arrangementSpacing,
            crossAxisSize,
            crossAxisAlignment,
            measurables,
            placeables
        )

        // Compute the Row or Column size and position the children.
        val layoutWidth: Int
        val layoutHeight: Int
        val measureResult = with(rowColumnMeasureHelper) {
            measureWithoutPlacing(this@measure, constraints, 0, measurables.size)
        }
        // A horizontal layout takes its width from the main axis, and a vertical one takes its
        // height from it.
        if (orientation == LayoutOrientation.Horizontal) {
            layoutWidth = measureResult.mainAxisSize
            layoutHeight = measureResult.crossAxisSize
        } else {
            layoutWidth = measureResult.crossAxisSize
            layoutHeight = measureResult.mainAxisSize
        }

        return layout(layoutWidth, layoutHeight) {
            rowColumnMeasureHelper.place(this, measureResult, 0, layoutDirection)
        }
    }
}
