package talnolor

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * The listener of one move, which puts the view back on its layout slot when the move is cancelled and reports the
 * move's start and end.
 */
class MoveAnimatorListener(
    private val adapter: AnimatedItemAnimator,
    private val viewHolder: RecyclerView.ViewHolder,
    private val deltaX: Int,
    private val view: View,
    private val deltaY: Int,
    private val animator: ViewPropertyAnimator,
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        adapter.dispatchMoveStarting(viewHolder)
    }

    override fun onAnimationCancel(animation: Animator) {
        if (deltaX != 0) {
            view.translationX = 0f
        }
        if (deltaY != 0) {
            view.translationY = 0f
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        animator.setListener(null)
        adapter.dispatchMoveFinished(viewHolder)
        adapter.moveAnimations.remove(viewHolder)
        adapter.finishIfIdle()
    }
}
