/*
 * Measures a layout that has no content. On each bounded axis it takes the full maximum size, on
 * an unbounded axis it uses zero, and EmptyLayoutLambda places nothing.
 */
package talnolor

import androidx.compose.ui.layout.MeasureResult

object EmptyMeasurePolicy : MeasurePolicy {

    override fun ItemSource.measure(
        measurables: List<*>,
        constraints: Long
    ): MeasureResult {
        return layout(
            if (hasBoundedWidth(constraints)) {
                maxWidth(constraints)
            } else {
                0
            },
            if (hasBoundedHeight(constraints)) {
                maxHeight(constraints)
            } else {
                0
            },
            placementBlock = EmptyLayoutLambda
        )
    }
}
