package talnolor

import androidx.work.NetworkType
import androidx.work.impl.model.WorkSpec

class NetworkMeteredConstraintController(tracker: TaskTracker) :
    ConstraintController<NetworkState>(tracker) {
    /**
     * Only work that requires a metered network is handled by this controller.
     */
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED
    }

    public override fun matchesState(value: NetworkState): Boolean {
        // A state matches when it is constrained, that is, not connected, validated and metered.
        return isConstrainedState(value)
    }

    fun isConstrainedState(status: NetworkState): Boolean {
        val isConstrained: Boolean
        // Constrained unless the network is connected, validated and metered.
        isConstrained = !status.isConnected || !status.isValidated || !status.isMetered
        return isConstrained
    }

    companion object {
        val TAG: String = WorkTagUtils.tagWithPrefix("NetworkMeteredCtrlr")
    }
}
