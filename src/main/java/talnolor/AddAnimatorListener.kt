/*
 * Tracks one add animation of a RecyclerView item: start and end are reported to the item
 * animator, and on end the holder leaves the animator's set of running additions.
 */
package talnolor

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView

class AddAnimatorListener(
    private val adapter: AnimatedItemAnimator,
    private val viewHolder: RecyclerView.ViewHolder,
    private val animator: ViewPropertyAnimator,
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animator: Animator) {
        adapter.dispatchAddStarting(viewHolder)
    }

    override fun onAnimationCancel(animator: Animator) {
        viewHolder.itemView.alpha = 1f
    }

    override fun onAnimationEnd(animator: Animator) {
        this.animator.setListener(null)
        adapter.dispatchAddFinished(viewHolder)
        // Removing the holder before finishIfIdle lets the idle check count this animation as
        // done.
        adapter.additionAnimations.remove(viewHolder)
        adapter.finishIfIdle()
    }

}
