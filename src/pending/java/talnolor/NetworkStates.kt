/*
 * Creates the connectivity tracker and reads a snapshot of the active network from
 * ConnectivityManager. getActiveNetworkState combines the legacy network info, the validation
 * check and the metered flag into one NetworkState.
 */
package talnolor

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkStates {

    private val TAG: String = Logger.tagWithPrefix("NetworkStateTracker")

    fun createNetworkTracker(
        context: Context,
        taskExecutor: TaskExecutor
    ): TaskTracker {
        return ConnectivityTracker(context, taskExecutor)
    }

    fun getActiveNetworkState(cm: ConnectivityManager): NetworkState {
        @Suppress("DEPRECATION")
        val networkInfo = cm.activeNetworkInfo
        // With no active network info, both connected and notRoaming are false. The metered flag
        // is still read from the manager.
        val connected = networkInfo != null && networkInfo.isConnected
        val validated = isValidatedNetwork(cm)
        // Metered here reflects whether the active network is metered.
        val isMetered = cm.isActiveNetworkMetered
        val notRoaming =
            networkInfo != null && networkInfo.isRoaming.not()
        return NetworkState(connected, validated, isMetered, notRoaming)
    }

    /**
     * Returns whether the active network is validated. Returns false if its capabilities
     * are unknown or cannot be read.
     */
    fun isValidatedNetwork(cm: ConnectivityManager): Boolean {
        // A SecurityException while reading capabilities is logged and treated as not validated,
        // so callers always get a Boolean.
        return try {
            val capabilities = NetworkCompat.getNetworkCapabilities(cm, ActiveNetworkCompat.getActiveNetwork(cm))
            capabilities != null && NetworkCompat.hasCapability(capabilities, NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } catch (securityException: SecurityException) {
            Logger.get().error(TAG, "Unable to validate active network", securityException)
            false
        }
    }
}
