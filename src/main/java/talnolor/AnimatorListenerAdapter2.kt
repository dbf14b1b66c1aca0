/*
 * Base animator listener that makes start and repeat fixed no-ops, so subclasses must handle end
 * and may override cancel.
 */
package talnolor

import android.animation.Animator

abstract class AnimatorListenerAdapter2 : Animator.AnimatorListener {
    final override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    final override fun onAnimationRepeat(animation: Animator) {}
}
