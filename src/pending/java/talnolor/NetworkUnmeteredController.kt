/*
 * Gates work that asks for an unmetered network. It applies to UNMETERED specs, and to
 * TEMPORARILY_UNMETERED on API 30 or newer. That work counts as constrained while the device is
 * disconnected or metered.
 */
package talnolor

import android.os.Build
import androidx.work.impl.model.WorkSpec

class NetworkUnmeteredController(tracker: TaskTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        val constraint = workSpec.constraints.requiredNetworkType
        return constraint == NetworkType.UNMETERED || (Build.VERSION.SDK_INT >= 30 && constraint == NetworkType.TEMPORARILY_UNMETERED)
    }

    override fun isConstrained(value: NetworkState): Boolean {
        return !value.isConnected || value.isMetered
    }
}
