/*
 * Animates RecyclerView item removals, additions, moves and changes with view property animations,
 * run in stages. The animate* callbacks set each view's starting look and record it in a pending
 * list. runPendingAnimations starts removals at once, posts moves and changes to start after the
 * remove duration, and posts additions to start after removals plus the longer of moves and
 * changes. Each posted batch sits in a queue list until its runner starts it, and started holders
 * go into the four running lists, so endAnimation and endAnimations can settle a holder at any
 * stage. isRunning reads all these lists, and finishIfIdle reports completion once every one is
 * empty.
 */
package talnolor

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.core.view.ViewCompat

class AnimatedItemAnimator : SimpleItemAnimator() {
    /**
     * Holders recorded by the animate* calls since the last runPendingAnimations; that method
     * empties all four pending lists.
     */
    val pendingRemovals: ArrayList<RecyclerView.ViewHolder> = ArrayList()
    val pendingAdditions: ArrayList<RecyclerView.ViewHolder> = ArrayList()
    val pendingMoves: ArrayList<MoveInfo> = ArrayList()
    val pendingChanges: ArrayList<ChangeInfo> = ArrayList()

    /**
     * Batches copied out of the pending lists and posted but not yet started; each runner clears
     * its batch and removes it from here when it starts.
     */
    val additionQueues: ArrayList<ArrayList<RecyclerView.ViewHolder>> = ArrayList()
    val moveQueues: ArrayList<ArrayList<MoveInfo>> = ArrayList()
    val changeQueues: ArrayList<ArrayList<ChangeInfo>> = ArrayList()

    /**
     * Holders whose view animation has started; endAnimation removes a holder from all four, and
     * endAnimations cancels whatever remains.
     */
    val additionAnimations: ArrayList<RecyclerView.ViewHolder> = ArrayList()
    val moveAnimations: ArrayList<RecyclerView.ViewHolder> = ArrayList()
    val removeAnimations: ArrayList<RecyclerView.ViewHolder> = ArrayList()
    val changeAnimations: ArrayList<RecyclerView.ViewHolder> = ArrayList()

    init {
        // Moves and changes use 180 ms; the add and remove durations keep the base class values.
        moveDuration = 180L
        changeDuration = 180L
    }

    /**
     * The view keeps its current look until runPendingAnimations fades it to alpha 0.
     */
    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        resetViewState(holder)
        pendingRemovals.add(holder)
        return true
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        resetViewState(holder)
        // Hidden now so the item does not show before its fade-in, which may be delayed behind
        // removals, moves and changes.
        holder.itemView.alpha = 0.0f
        pendingAdditions.add(holder)
        return true
    }

    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        var fromX = fromX
        var fromY = fromY
        val view = holder.itemView
        // Translation left from an earlier move is folded into the start, so an interrupted move
        // continues from where the view is drawn. Example: fromX 0, translationX 10 and toX 50
        // give fromX 10 and deltaX 40; translationX becomes -40, drawing the view at 10 until
        // runMoves animates it to 0.
        fromX += view.translationX.toInt()
        fromY += view.translationY.toInt()
        // Done after reading the translation, because settling an earlier move for this holder
        // resets its translation to 0.
        resetViewState(holder)
        val deltaX = toX - fromX
        val deltaY = toY - fromY
        // Nothing to animate, so finished is reported at once; false tells RecyclerView that no
        // runPendingAnimations call is needed for this holder.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder)
            return false
        }

        if (deltaX != 0) {
            view.translationX = (-deltaX).toFloat()
        }
        if (deltaY != 0) {
            view.translationY = (-deltaY).toFloat()
        }
        pendingMoves.add(MoveInfo(holder, fromX, fromY, toX, toY))
        return true
    }

    override fun animateChange(oldHolder: RecyclerView.ViewHolder, newHolder: RecyclerView.ViewHolder?, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        // Both sides are the same holder when canReuseUpdatedViewHolder allows reuse; the change
        // is then handled only as a move.
        if (oldHolder === newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY)
        }
        // The old view's translation and alpha are saved before resetViewState may clear them, and
        // restored afterwards so the outgoing view starts from where it is drawn.
        val oldTransX = oldHolder.itemView.translationX
        val oldTransY = oldHolder.itemView.translationY
        val oldAlpha = oldHolder.itemView.alpha
        resetViewState(oldHolder)
        // Example: fromX 0, toX 100 and oldTransX 20 give deltaX 80, so the new view starts at
        // translationX -80, drawn where the old view was, and slides to 0 while fading in.
        val deltaX = (toX - fromX - oldTransX).toInt()
        val deltaY = (toY - fromY - oldTransY).toInt()
        oldHolder.itemView.translationX = oldTransX
        oldHolder.itemView.translationY = oldTransY
        oldHolder.itemView.alpha = oldAlpha
        if (newHolder != null) {
            resetViewState(newHolder)
            newHolder.itemView.translationX = (-deltaX).toFloat()
            newHolder.itemView.translationY = (-deltaY).toFloat()
            newHolder.itemView.alpha = 0.0f
        }
        // newHolder may be null; runChanges then animates only the old view out.
        pendingChanges.add(ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY))
        return true
    }

    fun resetViewState(holder: RecyclerView.ViewHolder) {
        // The interpolator is cached on the companion and shared by every instance; setting it on
        // each view replaces any other interpolator left on that view's animator.
        if (defaultInterpolator == null) {
            defaultInterpolator = ValueAnimator().interpolator
        }
        holder.itemView.animate().interpolator = defaultInterpolator
        endAnimation(holder)
    }

    override fun runPendingAnimations() {
        val hasRemovals = pendingRemovals.isNotEmpty()
        val hasMoves = pendingMoves.isNotEmpty()
        val hasChanges = pendingChanges.isNotEmpty()
        val hasAdditions = pendingAdditions.isNotEmpty()
        if (!hasRemovals && !hasMoves && !hasAdditions && !hasChanges) {
            return
        }

        // Removals start immediately; no stage waits before them.
        for (holder in pendingRemovals) {
            removeAnimations.add(holder)
            val viewAnim = holder.itemView.animate()
            viewAnim.setDuration(removeDuration)
                .alpha(0.0f)
                .setListener(RecyclerAnimationListener(this, holder, viewAnim))
                .start()
        }
        pendingRemovals.clear()
        if (hasMoves) {
            // The copy is registered in moveQueues before posting, so endAnimation can still
            // settle these moves while they wait.
            val moves = ArrayList<MoveInfo>()
            moves.addAll(pendingMoves)
            moveQueues.add(moves)
            pendingMoves.clear()
            val mover = Runnable { runMoves(moves, this) }
            if (hasRemovals) {
                // Posted on the first moved view with a delay of removeDuration, so moves begin as
                // removals end.
                val view = moves[0].holder.itemView
                ViewCompat.postOnAnimationDelayed(view, mover, removeDuration)
            } else {
                mover.run()
            }
        }
        if (hasChanges) {
            val changes = ArrayList<ChangeInfo>()
            changes.addAll(pendingChanges)
            changeQueues.add(changes)
            pendingChanges.clear()
            val changer = Runnable { runChanges(changes, this) }
            if (hasRemovals) {
                // Posted on the old view if there is one, else on the new one.
                val holder = changes[0].oldHolder ?: changes[0].newHolder
                if (holder != null) {
                    val view = holder.itemView
                    ViewCompat.postOnAnimationDelayed(view, changer, removeDuration)
                }
            } else {
                changer.run()
            }
        }
        if (hasAdditions) {
            val additions = ArrayList<RecyclerView.ViewHolder>()
            additions.addAll(pendingAdditions)
            additionQueues.add(additions)
            pendingAdditions.clear()
            val adder = Runnable { runAdditions(additions, this) }
            if (hasRemovals || hasMoves || hasChanges) {
                // additions wait for removals, then for the longer of moves and changes
                var removeDuration: Long = if (hasRemovals) getRemoveDuration() else 0L
                val moveDuration: Long = if (hasMoves) getMoveDuration() else 0L
                val changeDuration: Long = if (hasChanges) getChangeDuration() else 0L
                // Example: with a 120 ms remove duration and 180 ms for both moves and changes,
                // additions wait 120 + 180 = 300 ms.
                val totalDelay = removeDuration + Math.max(moveDuration, changeDuration)
                val view = additions[0].itemView
                ViewCompat.postOnAnimationDelayed(view, adder, totalDelay)
            } else {
                adder.run()
            }
        }
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        val view = item.itemView
        view.animate().cancel()
        // Every scan runs backward so removeAt leaves the indices still to visit unchanged.
        for (i in pendingMoves.indices.reversed()) {
            val move = pendingMoves[i]
            if (move.holder === item) {
                view.translationY = 0.0f
                view.translationX = 0.0f
                dispatchMoveFinished(item)
                pendingMoves.removeAt(i)
            }
        }
        for (i in pendingChanges.indices.reversed()) {
            val change = pendingChanges[i]
            // A change entry is dropped only when both sides are settled; the other holder may
            // still await its own end call.
            if (endChangeAnimation(change, item)) {
                if (change.oldHolder == null && change.newHolder == null) {
                    pendingChanges.remove(change)
                }
            }
        }
        // A holder still pending removal or addition never started animating, so alpha is restored
        // to 1 before finished is reported.
        if (pendingRemovals.remove(item)) {
            view.alpha = 1.0f
            dispatchRemoveFinished(item)
        }
        if (pendingAdditions.remove(item)) {
            view.alpha = 1.0f
            dispatchAddFinished(item)
        }
        for (i in changeQueues.indices.reversed()) {
            val changes = changeQueues[i]
            for (j in changes.indices.reversed()) {
                val change = changes[j]
                if (endChangeAnimation(change, item)) {
                    if (change.oldHolder == null && change.newHolder == null) {
                        changes.remove(change)
                    }
                }
            }
            // A batch emptied here is dropped so isRunning can turn false.
            if (changes.isEmpty()) {
                changeQueues.removeAt(i)
            }
        }
        for (i in moveQueues.indices.reversed()) {
            val moves = moveQueues[i]
            for (j in moves.indices.reversed()) {
                val move = moves[j]
                if (move.holder === item) {
                    view.translationY = 0.0f
                    view.translationX = 0.0f
                    dispatchMoveFinished(item)
                    moves.removeAt(j)
                    if (moves.isEmpty()) {
                        moveQueues.removeAt(i)
                    }
                    // Stops at the first match in this batch.
                    break
                }
            }
        }
        for (i in additionQueues.indices.reversed()) {
            val queue = additionQueues[i]
            if (queue.remove(item)) {
                view.alpha = 1.0f
                dispatchAddFinished(item)
                if (queue.isEmpty()) {
                    additionQueues.removeAt(i)
                }
            }
        }
        removeAnimations.remove(item)
        additionAnimations.remove(item)
        changeAnimations.remove(item)
        moveAnimations.remove(item)
        // Reports that all animations finished if this holder was the last one tracked.
        finishIfIdle()
    }

    /**
     * Returns false if holder is neither side of info. Otherwise it clears that side so later
     * passes skip it, settles the view to alpha 1 with no translation, and reports the change
     * finished, with oldItem true for the old side.
     */
    fun endChangeAnimation(info: ChangeInfo, holder: RecyclerView.ViewHolder): Boolean {
        var oldItem = false
        if (info.newHolder === holder) {
            info.newHolder = null
        } else {
            if (info.oldHolder !== holder) {
                return false
            }
            info.oldHolder = null
            oldItem = true
        }
        holder.itemView.alpha = 1.0f
        holder.itemView.translationX = 0.0f
        holder.itemView.translationY = 0.0f
        dispatchChangeFinished(holder, oldItem)
        return true
    }

    override fun endAnimations() {
        // Pending entries are settled first, since none of them has a started view animation.
        for (i in pendingMoves.indices.reversed()) {
            val move = pendingMoves[i]
            val view = move.holder.itemView
            view.translationY = 0.0f
            view.translationX = 0.0f
            dispatchMoveFinished(move.holder)
            pendingMoves.removeAt(i)
        }
        for (i in pendingRemovals.indices.reversed()) {
            dispatchRemoveFinished(pendingRemovals[i])
            pendingRemovals.removeAt(i)
        }
        for (i in pendingAdditions.indices.reversed()) {
            val holder = pendingAdditions[i]
            holder.itemView.alpha = 1.0f
            dispatchAddFinished(holder)
            pendingAdditions.removeAt(i)
        }
        for (i in pendingChanges.indices.reversed()) {
            val change = pendingChanges[i]
            if (change.oldHolder != null) {
                endChangeAnimation(change, change.oldHolder!!)
            }
            if (change.newHolder != null) {
                endChangeAnimation(change, change.newHolder!!)
            }
        }
        pendingChanges.clear()
        // With nothing queued or running, there is nothing more to cancel or report.
        if (!isRunning()) {
            return
        }

        for (i in moveQueues.indices.reversed()) {
            val moves = moveQueues[i]
            for (j in moves.indices.reversed()) {
                val move = moves[j]
                val view = move.holder.itemView
                view.translationY = 0.0f
                view.translationX = 0.0f
                dispatchMoveFinished(move.holder)
                moves.removeAt(j)
                if (moves.isEmpty()) {
                    moveQueues.remove(moves)
                }
            }
        }
        for (i in additionQueues.indices.reversed()) {
            val additions = additionQueues[i]
            for (j in additions.indices.reversed()) {
                val holder = additions[j]
                holder.itemView.alpha = 1.0f
                dispatchAddFinished(holder)
                additions.removeAt(j)
                if (additions.isEmpty()) {
                    additionQueues.remove(additions)
                }
            }
        }
        for (i in changeQueues.indices.reversed()) {
            val changes = changeQueues[i]
            for (j in changes.indices.reversed()) {
                val change = changes[j]
                if (change.oldHolder != null) {
                    endChangeAnimation(change, change.oldHolder!!)
                }
                if (change.newHolder != null) {
                    endChangeAnimation(change, change.newHolder!!)
                }
                changes.removeAt(j)
                if (changes.isEmpty()) {
                    changeQueues.remove(changes)
                }
            }
        }

        // Started animations are cancelled last, then completion is reported once for all.
        cancelAllAnimations(removeAnimations)
        cancelAllAnimations(moveAnimations)
        cancelAllAnimations(additionAnimations)
        cancelAllAnimations(changeAnimations)
        dispatchAnimationsFinished()
    }

    override fun isRunning(): Boolean {
        // True while any of the eleven lists holds an entry; a posted batch counts from posting
        // until its runner clears it.
        return (pendingAdditions.isNotEmpty() || pendingChanges.isNotEmpty() || pendingMoves.isNotEmpty() || pendingRemovals.isNotEmpty() || moveAnimations.isNotEmpty() || removeAnimations.isNotEmpty() || additionAnimations.isNotEmpty() || changeAnimations.isNotEmpty() || moveQueues.isNotEmpty() || additionQueues.isNotEmpty() || changeQueues.isNotEmpty())
    }

    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: List<Any>): Boolean {
        // Any payload keeps the same holder, so animateChange receives one holder on both sides
        // and treats the change as a move.
        return payloads.isNotEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads)
    }

    fun finishIfIdle() {
        if (!isRunning()) {
            dispatchAnimationsFinished()
        }
    }

    class MoveInfo(val holder: RecyclerView.ViewHolder, val fromX: Int, val fromY: Int, val toX: Int, val toY: Int)

    class ChangeInfo(var oldHolder: RecyclerView.ViewHolder?, var newHolder: RecyclerView.ViewHolder?, val fromX: Int, val fromY: Int, val toX: Int, val toY: Int) {
        override fun toString(): String {
            return "ChangeInfo{oldHolder=$oldHolder, newHolder=$newHolder, fromX=$fromX, fromY=$fromY, toX=$toX, toY=$toY}"
        }
    }

    companion object {
        /**
         * Filled lazily by resetViewState.
         */
        var defaultInterpolator: TimeInterpolator? = null

        fun cancelAllAnimations(list: ArrayList<RecyclerView.ViewHolder>) {
            // Iterates a reversed copy, so the list itself is not changed here.
            for (holder in list.reversed()) {
                holder?.itemView?.animate()?.cancel()
            }
        }

        fun runMoves(list: ArrayList<MoveInfo>, animator: AnimatedItemAnimator) {
            for (move in list) {
                val holder = move.holder
                val fromX = move.fromX
                val fromY = move.fromY
                val toX = move.toX
                val toY = move.toY
                val view = holder.itemView
                val deltaX = toX - fromX
                val deltaY = toY - fromY
                // View.animate() returns the same animator for a view, so these translation
                // targets and the settings below make up one animation.
                if (deltaX != 0) {
                    view.animate().translationX(0.0f)
                }
                if (deltaY != 0) {
                    view.animate().translationY(0.0f)
                }
                animator.moveAnimations.add(holder)
                val anim = view.animate()
                // Items moving down start at once; others wait half the change duration, 90 ms at
                // the 180 ms set in init.
                anim.setDuration(animator.moveDuration)
                    .setStartDelay(if (deltaY > 0) 0L else (animator.changeDuration * 0.5).toLong())
                    .setListener(MoveAnimatorListener(animator, holder, deltaX, view, deltaY, anim))
                    .start()
            }
            // Clearing the batch and dropping it from moveQueues marks it as started; its holders
            // are now tracked in moveAnimations.
            list.clear()
            animator.moveQueues.remove(list)
        }

        fun runChanges(list: ArrayList<ChangeInfo>, animator: AnimatedItemAnimator) {
            for (change in list) {
                var newViewAnimationDelay: Long = 0

                val newHeight = change.newHolder?.itemView?.height ?: 0
                val oldHeight = change.oldHolder?.itemView?.height ?: 0
                // a taller new item delays both halves of the change by half its duration
                val isLater = newHeight > oldHeight

                val oldHolder = change.oldHolder
                if (oldHolder != null) {
                    val oldItem: View? = oldHolder.itemView
                    if (oldItem != null) {
                        var delay: Long = 0
                        animator.changeAnimations.add(oldHolder)
                        val oldViewAnim = oldItem.animate()
                        // The old view slides by the full move and fades out; with isLater it
                        // waits half the change duration, otherwise it starts at once.
                        oldViewAnim.setDuration(animator.changeDuration)
                            .setStartDelay(if (isLater) (animator.changeDuration * 0.5).toLong() else delay)
                            .translationX((change.toX - change.fromX).toFloat())
                            .translationY((change.toY - change.fromY).toFloat())
                            .alpha(0.0f)
                            .setListener(ViewAnimatorListener(animator, change, oldViewAnim, oldItem))
                            .start()
                    }
                }
                val newHolder = change.newHolder
                if (newHolder != null) {
                    val newItem: View? = newHolder.itemView
                    if (newItem != null) {
                        animator.changeAnimations.add(newHolder)
                        val newViewAnim = newItem.animate()
                        if (isLater) {
                            newViewAnimationDelay = (animator.changeDuration * 0.5).toLong()
                        }
                        // The new view slides from the offset set in animateChange back to 0 and
                        // fades in, with the same delay as the old view.
                        newViewAnim.setDuration(animator.changeDuration)
                            .setStartDelay(newViewAnimationDelay)
                            .translationX(0.0f)
                            .translationY(0.0f)
                            .alpha(1.0f)
                            .setListener(AnimatorCleanupListener(animator, change, newViewAnim, newItem))
                            .start()
                    }
                }
            }
            list.clear()
            animator.changeQueues.remove(list)
        }

        fun runAdditions(list: ArrayList<RecyclerView.ViewHolder>, animator: AnimatedItemAnimator) {
            for (holder in list) {
                animator.additionAnimations.add(holder)
                val view = holder.itemView
                val anim = view.animate()
                // Fades in from the alpha 0 set in animateAdd.
                anim.setDuration(animator.addDuration)
                    .alpha(1.0f)
                    .setListener(AddAnimatorListener(animator, holder, anim))
                    .start()
            }
            list.clear()
            animator.additionQueues.remove(list)
        }
    }
}
