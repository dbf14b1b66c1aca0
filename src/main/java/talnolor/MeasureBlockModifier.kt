package talnolor

import androidx.compose.ui.Modifier

/**
 * measureBlock is a var, so reassigning it changes every later measurement.
 */
class MeasureBlockModifier(
    var measureBlock: ps3.(
            ls3,
            cw0
    ) -> os3
) : Modifier.Node(), u63 {

    override fun ps3.measure(
        measurable: ls3,
        constraints: cw0
    ): os3 = measureBlock(measurable, constraints)

    override fun toString(): String = "LayoutModifierImpl(measureBlock=$measureBlock)"
}
