/*
 * Supplies default fling and overscroll behavior for scrollables and decides whether the scroll
 * direction is reversed.
 */
package talnolor

import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.DefaultFlingBehavior
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.rememberOverscrollEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.LayoutDirection

object ScrollableDefaults {
    @Composable
    fun flingBehavior(): FlingBehavior {
        val splineDecay = rememberSplineBasedDecay<Float>()
        // Keyed on the decay so that the fling behavior is recreated only when the decay changes
        // between recompositions.
        return remember(splineDecay) {
            DefaultFlingBehavior(splineDecay)
        }
    }

    @Composable
    fun overscrollEffect(): OverscrollEffect {
        return rememberOverscrollEffect()
    }

    /**
     * Returns the negation of reverseDirection, except for horizontal scrolling in right-to-left
     * layouts. Example: Ltr horizontal with false gives true, and Rtl horizontal with false gives
     * false.
     */
    fun isReversed(layoutDirection: LayoutDirection, orientation: Orientation, reverseDirection: Boolean): Boolean {
        if (layoutDirection != LayoutDirection.Rtl || orientation == Orientation.Vertical) {
            return !reverseDirection
        }
        return reverseDirection
    }
}
