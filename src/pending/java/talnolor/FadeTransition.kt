/*
 * Transition that fades a view between two recorded alpha values with a linear animation.
 */
package talnolor

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

class FadeTransition : androidx.transition.m() {

    override fun r(transitionValues: TransitionValues) {
        // Both capture hooks store the view's current alpha under the same key, which
        // createAnimator later reads back as a Float.
        transitionValues.values[PROPNAME_ALPHA] = transitionValues.view.alpha
    }

    override fun v(transitionValues: TransitionValues) {
        transitionValues.values[PROPNAME_ALPHA] = transitionValues.view.alpha
    }

    override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        // Without both snapshots there is nothing to fade between, so no animator is created.
        if (startValues == null || endValues == null) {
            return null
        }

        val startAlpha = startValues.values[PROPNAME_ALPHA] as Float
        val endAlpha = endValues.values[PROPNAME_ALPHA] as Float
        // Equal alphas need no animation; for example, 1.0 to 1.0 returns null, while 0.0 to 1.0
        // animates.
        if (startAlpha == endAlpha) {
            return null
        }

        // The animation targets the end view and runs from the captured start alpha to the end
        // alpha.
        return ObjectAnimator.ofFloat(endValues.view, View.ALPHA, startAlpha, endAlpha).apply {
            interpolator = LinearInterpolator()
            duration = this@FadeTransition.K()
        }
    }

    companion object {
        private const val PROPNAME_ALPHA = "android:fadetransition:alpha"
    }
}
