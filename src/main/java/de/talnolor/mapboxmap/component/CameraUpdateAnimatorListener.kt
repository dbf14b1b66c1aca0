package de.talnolor.mapboxmap.component

import android.animation.Animator
import de.talnolor.maps.component.ZoomPositionBuilder

/**
 * Whichever of cancel and end comes first runs the runnable and then the callback once, so callers
 * are notified even when the animation is interrupted.
 */
internal class CameraUpdateAnimatorListener(
    private val runnable: Runnable?,
    private val builder: ZoomPositionBuilder
) : Animator.AnimatorListener {

    private var finished = false

    override fun onAnimationCancel(animation: Animator) = finish()

    override fun onAnimationEnd(animation: Animator) = finish()

    private fun finish() {
        if (finished) return
        finished = true
        runnable?.run()
        builder.callback?.animationFinished()
    }

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {
        finished = false
    }
}
