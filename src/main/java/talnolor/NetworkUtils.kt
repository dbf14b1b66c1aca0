/*
 * Exposes the connectivity manager's active network, or null when no network is active.
 */
package talnolor

import android.net.ConnectivityManager
import android.net.Network

val ConnectivityManager.currentNetwork: Network?
    get() = activeNetwork
