/*
 * Applies the given visibility to a view once the animation it listens to ends.
 */
package talnolor

import android.animation.Animator
import android.view.View

internal class HideOnAnimationEnd(
    private val view: View,
    private val visibility: Int
) : AnimatorListenerAdapter2() {

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = visibility
    }

}
