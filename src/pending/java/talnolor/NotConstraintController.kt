/*
 * Constraint controller whose state matches only when the tracked Boolean is false; applicability
 * is read from the work spec's constraints.
 */
package talnolor

import androidx.work.impl.model.WorkSpec

class NotConstraintController(tracker: TaskTracker) :
    ConstraintController<Boolean>(tracker) {

    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.i()
    }

    override fun matchesState(value: Boolean): Boolean {
        return !value
    }
}
