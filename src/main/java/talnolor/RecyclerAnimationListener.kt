/*
 * Listener for one item's remove animation that reports its start and end to the owning animator
 * and cleans up afterwards.
 */
package talnolor

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView

class RecyclerAnimationListener(
    private val holder: AnimatedItemAnimator,
    private val viewHolder: RecyclerView.ViewHolder,
    private val animator: ViewPropertyAnimator
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        holder.dispatchRemoveStarting(viewHolder)
    }

    override fun onAnimationEnd(animation: Animator) {
        // Detaching keeps the reused ViewPropertyAnimator from calling this listener again, and
        // alpha is reset so a recycled view appears opaque.
        animator.setListener(null)
        viewHolder.itemView.alpha = 1f
        holder.dispatchRemoveFinished(viewHolder)
        holder.removeAnimations.remove(viewHolder)
        // Runs after the removal from removeAnimations, so the idle check no longer counts this
        // item.
        holder.finishIfIdle()
    }
}
