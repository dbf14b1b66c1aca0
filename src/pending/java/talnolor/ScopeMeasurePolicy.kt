/*
 * Implements ns3.a by calling F on every measurable with the incoming constraints. It takes the
 * largest D0 and h0 results as maxWidth and maxHeight, using 0 for an empty list. It stores them,
 * packed through fv2.a, in scope.state, then calls q0 with both sizes, and q0's block calls n(0,
 * 0) on every placeable.
 */
package talnolor

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope

class ScopeMeasurePolicy(val scope: SizeHolder) : ns3 {
    override fun MeasureScope.a(
        measurables: List<Measurable>,
        constraints: Long
    ): MeasureResult {
                val placeables = measurables.map { it.F(constraints) }
                val maxWidth = placeables.maxOfOrNull { it.D0() } ?: 0
                val maxHeight = placeables.maxOfOrNull { it.h0() } ?: 0
                scope.state.value = PackedPoint.ofPacked(
                    fv2.a(
                        maxWidth,
                        maxHeight
                    )
                )
                return q0(maxWidth, maxHeight) {
                    for(i in placeables.indices) {
                        placeables[i].n(0,0)
                    }
                }
            }
}
