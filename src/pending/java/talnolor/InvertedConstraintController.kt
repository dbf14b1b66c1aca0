package talnolor

import androidx.work.impl.model.WorkSpec

/**
 * Constraint controller that reports a constraint while the tracked value is false.
 */
class InvertedConstraintController(tracker: ConstraintTracker) : ConstraintController<Boolean>(tracker) {
    /**
     * Applies to every WorkSpec whose constraints have required set.
     */
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.required
    }

    /**
     * Inverted: work is held back while the tracker reports false.
     */
    override fun isNotSatisfied(t: Boolean): Boolean {
        return !t
    }
}
