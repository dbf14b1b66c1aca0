/*
 * Lays out its child at the child's measured size and places it at a horizontal offset animated
 * through lazyAnimation. targetOffset supplies the offset for each zs1 state, and transitionSpec
 * picks the spec per segment; both read slideIn and slideOut values. The animation is read inside
 * the placement block, so it is consulted at placement time.
 */
package talnolor

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope

class SlideInOutModifier(
    val lazyAnimation: qj6.a,
    val slideIn: sx5,
    val slideOut: sx5,
) : y63() {
    // Every state resolves to the zero offset; the slide states are only read
    fun targetOffset(targetState: zs1, fullSize: Long): Long {
        wh6.a(slideIn.value)
        val offsets = yu2.b
        val preEnterOffset = offsets.a()
        wh6.a(slideOut.value)
        val postExitOffset = offsets.a()
        return when (targetState) {
            zs1.Visible -> offsets.a()
            zs1.PreEnter -> preEnterOffset
            zs1.PostExit -> postExitOffset
        }
    }

    /**
     * Every branch ends in at1.e(), so segments differ only in which slide value is read first;
     * unmatched segments also get at1.e().
     */
    val transitionSpec: (qj6.b) -> g02 = { segment ->
        if (segment.b(zs1.PreEnter, zs1.Visible)) {
            wh6.a(slideIn.value)
            at1.e()
        } else if (segment.b(zs1.Visible, zs1.PostExit)) {
            wh6.a(slideOut.value)
            at1.e()
        } else {
            at1.e()
        }
    }

    override fun k(measureScope: MeasureScope, measurable: Measurable, constraints: Long): MeasureResult {
        val placeable = measurable.F(constraints)
        // The size is computed once and captured by the placement block, which passes it to
        // targetOffset for every state.
        val size = fv2.a(placeable.D0(), placeable.h0())
        return MeasureScope.q0(measureScope, placeable.D0(), placeable.h0(), null, { placementScope: ul4.a ->
            val animatedOffset = lazyAnimation.a(transitionSpec) { targetState: zs1 ->
                yu2.b(targetOffset(targetState, size))
            }
            // Only x animates: the animated value's n() gives x, and y stays 0.
            ul4.a.z(placementScope, placeable, (animatedOffset.value as yu2).n(), 0.0f, null, 6, null)
        }, 4, null)
    }
}
