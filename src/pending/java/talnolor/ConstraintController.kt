/*
 * Tracks which work specs carry a constraint and tells one callback whether the tracker's latest
 * state satisfies it. replaceSpecs keeps only the specs that hasConstraint accepts, subscribes to
 * the tracker only while at least one matches, and notifies. The tracker then pushes states
 * through setState, which stores each one and notifies again. Nothing is reported while no specs
 * match or no callback is set, and a null state (before any update) is reported as met.
 */
package talnolor

import androidx.work.impl.model.WorkSpec

abstract class ConstraintController<T>(private val tracker: StateTracker<T>) :
    ConstraintListener<T> {
    private var state: T? = null

    private var callback: ConstraintCallback? = null

    private val matchingSpecs: MutableList<WorkSpec> = mutableListOf()
    private val matchingIds: MutableList<String?> = mutableListOf()

    override fun setState(state: T) {
        this.state = state
        notifyCallback(callback, state)
    }

    abstract fun hasConstraint(workSpec: WorkSpec?): Boolean

    abstract fun matchesState(state: T): Boolean

    /**
     * Unlike notifyCallback, a missing state gives false here: a state must have arrived, pass
     * matchesState, and the id must belong to a matching spec.
     */
    fun isWorkSpecConstrained(workSpecId: String): Boolean {
        val localState = state
        return localState != null && matchesState(localState) && matchingIds.contains(workSpecId)
    }

    fun replaceSpecs(workSpecs: Iterable<WorkSpec>) {
        matchingSpecs.clear()
        matchingIds.clear()

        // Split up the work specs that satisfy our constraint.
        for (spec in workSpecs) {
            if (hasConstraint(spec)) {
                matchingSpecs.add(spec)
            }
        }

        // Extract the ids.
        for (spec in matchingSpecs) {
            matchingIds.add(spec.id)
        }

        if (matchingSpecs.isEmpty()) {
            tracker.removeListener(this)
        } else {
            tracker.addListener(this)
        }
        notifyCallback(callback, state)
    }

    fun reset() {
        // Unsubscribes only when specs are held, mirroring replaceSpecs, which subscribes only in
        // that case.
        if (!matchingSpecs.isEmpty()) {
            matchingSpecs.clear()
            tracker.removeListener(this)
        }
        matchingIds.clear()
    }

    fun setCallback(callback: ConstraintCallback?) {
        if (this.callback !== callback) {
            this.callback = callback
            notifyCallback(callback, state)
        }
    }

    private fun notifyCallback(callback: ConstraintCallback?, state: T?) {
        if (!matchingSpecs.isEmpty() && callback != null) {
            if (state == null || matchesState(state)) {
                callback.onConstraintMet(matchingSpecs)
            } else {
                callback.onConstraintNotMet(matchingSpecs)
            }
        }
    }

    interface ConstraintCallback {
        fun onConstraintMet(workSpecs: List<*>)

        fun onConstraintNotMet(workSpecs: List<*>)
    }
}
