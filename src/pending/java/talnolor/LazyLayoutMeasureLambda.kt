/*
 * Adapts a measure policy written against SubcomposeItemMeasurer to the measure lambda that
 * SubcomposeLayout expects.
 */
package talnolor

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints

class LazyLayoutMeasureLambda(
    private val itemContentCache: LazyLayoutItemContentCache,
    private val measurePolicy: SubcomposeItemMeasurer.(Constraints) -> MeasureResult
) : (SubcomposeMeasureScope, Constraints) -> MeasureResult {
    override fun invoke(subcomposeMeasureScope: SubcomposeMeasureScope, constraints: Constraints): MeasureResult {
        // Each measure pass wraps the current scope together with the item content cache.
        val scope = SubcomposeItemMeasurer(itemContentCache, subcomposeMeasureScope)
        return scope.measurePolicy(constraints)
    }
}
