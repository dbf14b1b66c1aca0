/*
 * Shares one default-network callback among any number of listeners. It registers the callback
 * when the first listener arrives and unregisters it when the last one leaves. Network gains and
 * losses are broadcast to every listener as true or false.
 */
package de.talnolor.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.core.content.ContextCompat
import java.util.concurrent.CopyOnWriteArrayList

object InternetStateMonitor {

    private var connectivityManager: ConnectivityManager? = null

    /**
     * Copy-on-write lets the system callback iterate while listeners are added or removed. Removal
     * matches by equality, so the same lambda instance must be passed back.
     */
    private val listeners = CopyOnWriteArrayList<(isOnline: Boolean) -> Unit>()
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            listeners.forEach { it.invoke(true) }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            listeners.forEach { it.invoke(false) }
        }
    }

    fun addListener(context: Context, onConnectionStateChange: (isOnline: Boolean) -> Unit) {
        listeners += onConnectionStateChange
        if (listeners.size == 1) {
            connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)?.also {
                it.registerDefaultNetworkCallback(networkCallback)
            }
        }
        if (connectivityManager != null) { // only fire the initial state if network changes are being observed
            onConnectionStateChange(AppUtils.isDeviceOnline(context))
        }
    }

    fun removeListener(onConnectionStateChange: (isOnline: Boolean) -> Unit) {
        listeners -= onConnectionStateChange
        if (listeners.isEmpty()) {
            connectivityManager?.run {
                // runCatching swallows the exception that unregistering throws when the callback
                // was never registered.
                runCatching { unregisterNetworkCallback(networkCallback) }
            }
        }
    }
}
