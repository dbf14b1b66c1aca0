/*
 * Affects only work specs whose required network type is exactly CONNECTED. A NetworkState matches
 * whenever it is disconnected or not validated.
 */
package talnolor

import androidx.work.NetworkType
import androidx.work.impl.model.WorkSpec

class NetworkConstraintController(tracker: TaskTracker) :
    ConstraintController<NetworkState>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType === NetworkType.CONNECTED
    }

    override fun matchesState(value: NetworkState): Boolean {
        return !value.isConnected || !value.isValidated
    }
}
