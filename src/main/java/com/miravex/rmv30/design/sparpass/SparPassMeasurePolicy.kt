/*
 * Measures and places the children with Measurer2, using a single inline constraint set and
 * optimization level. Measurement reads contentTracker before measuring and
 * remeasureRequesterState afterwards. It then lays out at the size that was measured. The
 * contentTracker state is the one SparPassContent writes on each run.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.miravex.rmv30.design.sparpass

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

@Suppress("MissingKDocForPublicAPI")
internal class SparPassMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Unit>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult = with(measurer) {
        // performMeasure fills this map and performLayout places from it, so measuring must come
        // first.
        val placeables = mutableMapOf<Measurable, Placeable>()

        // Reading the state makes measurement follow content changes.
        contentTracker.value
        // Constraints, layout direction and optimization level are passed through unchanged.
        val layoutSize = performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeables,
            optimizationLevel,
        )

        // Reading the state lets a remeasure be requested.
        remeasureRequesterState.value
        // The layout's width and height are exactly the size performMeasure returned.
        layout(layoutSize.width, layoutSize.height) {
            with(measurer) { performLayout(measurables, placeables) }
        }
    }
}
