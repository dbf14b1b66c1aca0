/*
 * Follows the default network through ConnectivityManager: a network counts as available when it
 * offers internet access. The stream registers its callback only while it is collected.
 */
package com.siemens.live.navigation.core.data.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.siemens.live.navigation.core.domain.util.NetworkStatusObserver
import com.siemens.live.navigation.core.domain.util.NetworkStatusObserver.NetworkStatus
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class NetworkStatusObserverImpl(
    context: Context,
) : NetworkStatusObserver {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun isConnected(): Boolean =
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    override fun observeNetworkStatus(): Flow<NetworkStatus> = callbackFlow {
        trySend(if (isConnected()) NetworkStatus.AVAILABLE else NetworkStatus.UNAVAILABLE)

        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(NetworkStatus.AVAILABLE)
            }

            override fun onLost(network: Network) {
                trySend(NetworkStatus.UNAVAILABLE)
            }

            override fun onUnavailable() {
                trySend(NetworkStatus.UNAVAILABLE)
            }
        }
        connectivityManager.registerDefaultNetworkCallback(callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
