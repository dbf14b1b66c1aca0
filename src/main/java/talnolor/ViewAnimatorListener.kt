package talnolor

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator

/**
 * The listener of a change's old view, which fades out and slides away; at its end the view is reset for reuse and the
 * change of the old holder is reported finished.
 */
class ViewAnimatorListener(
    private val adapter: AnimatedItemAnimator,
    private val change: AnimatedItemAnimator.ChangeInfo,
    private val animator: ViewPropertyAnimator,
    private val view: View,
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        adapter.dispatchChangeStarting(change.oldHolder, true)
    }

    override fun onAnimationEnd(animation: Animator) {
        animator.setListener(null)
        view.alpha = 1.0f
        view.translationX = 0.0f
        view.translationY = 0.0f
        adapter.dispatchChangeFinished(change.oldHolder, true)
        adapter.changeAnimations.remove(change.oldHolder)
        adapter.finishIfIdle()
    }
}
