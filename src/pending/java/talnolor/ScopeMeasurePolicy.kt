package talnolor

class ScopeMeasurePolicy(val scope: SizeHolder) : ns3 {
    override fun ps3.a(
        measurables: List<ls3>,
        constraints: Long
    ): os3 {
                val placeables = measurables.map { it.F(constraints) }
                val maxWidth = placeables.maxOfOrNull { it.D0() } ?: 0
                val maxHeight = placeables.maxOfOrNull { it.h0() } ?: 0
                // The largest child width and height go into scope before placement; with no
                // children both are 0.
                scope.state.value = PackedPoint.ofPacked(
                    fv2.a(
                        maxWidth,
                        maxHeight
                    )
                )
                return q0(maxWidth, maxHeight) {
                    for(i in placeables.indices) {
                        // Every child is placed at the origin, so children overlap.
                        placeables[i].n(0,0)
                    }
                }
            }
}
