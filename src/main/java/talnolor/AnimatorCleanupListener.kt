/*
 * Resets a view after its change animation ends and reports the change's start and finish to the
 * owning animator. At the end it also drops the old holder from the running change animations and
 * asks the animator to finish if nothing is left.
 */
package talnolor

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator

class AnimatorCleanupListener(
    private val cache: AnimatedItemAnimator,
    private val holder: AnimatedItemAnimator.ChangeInfo,
    private val animator: ViewPropertyAnimator,
    private val view: View
) : AnimatorListenerAdapter() {
    
    override fun onAnimationEnd(animation: Animator) {
        // Detaching first keeps a later reuse of the same view animator from calling back into
        // this listener.
        animator.setListener(null)
        view.alpha = 1.0f
        view.translationX = 0.0f
        view.translationY = 0.0f
        cache.dispatchChangeFinished(holder.oldHolder, false)
        cache.changeAnimations.remove(holder.oldHolder)
        cache.finishIfIdle()
    }
    
    override fun onAnimationStart(animation: Animator) {
        cache.dispatchChangeStarting(holder.oldHolder, false)
    }
}
