package talnolor

/**
 * measureBlock is a var, so reassigning it changes every later measurement.
 */
class MeasureBlockModifier(
    var measureBlock: ps3.(
            ls3,
            cw0
    ) -> os3
) : rw3.c(), u63 {

    override fun ps3.k(
        measurable: ls3,
        constraints: cw0
    ): os3 = measureBlock(measurable, constraints)

    override fun toString(): String = "LayoutModifierImpl(measureBlock=$measureBlock)"
}
