/*
 * A Compose layout modifier node that hands measurement to a lambda. measure passes the measurable
 * and constraints straight to measureBlock and returns its result, so whatever block is assigned
 * at the time of the call decides the layout.
 */
package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints

/**
 * measureBlock is a var, so assigning a new block replaces the old one for every later measure
 * call.
 */
class MeasureBlockModifier(
    var measureBlock: MeasureScope.(
            Measurable,
            Constraints
    ) -> MeasureResult
) : Modifier.Node(), LayoutModifierNode {

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult = measureBlock(measurable, constraints)

    override fun toString(): String = "LayoutModifierImpl(measureBlock=$measureBlock)"
}
