package de.talnolor.mapboxmap.component

import android.animation.Animator
import de.talnolor.maps.component.ZoomPositionBuilder

/**
 * Both cancel and end run the runnable and then the callback, so callers are notified even when
 * the animation is interrupted.
 */
internal class CameraUpdateAnimatorListener(
    private val runnable: Runnable?,
    private val builder: ZoomPositionBuilder
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
        runnable?.run()
        builder.callback?.animationFinished()
    }

    override fun onAnimationEnd(animation: Animator) {
        runnable?.run()
        builder.callback?.animationFinished()
    }

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
