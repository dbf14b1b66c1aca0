/*
 * Reports whether the device is online by merging two callback-driven flows. One follows the
 * default network's internet and validated capabilities through ConnectivityManager callbacks, and
 * the other follows airplane mode through a broadcast receiver whose first value comes from global
 * settings. Each flow registers its listener only while it is collected and unregisters it when
 * collection ends. observeOnlineStatus combines the two so the result is true only when a network
 * is reported online and airplane mode is off, then shares that result through the given view
 * model.
 */
package com.miravex.rmv30.util.coroutines

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import com.miravex.coroutines.IoDispatcher
import com.miravex.coroutines.shareInDefault
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import timber.log.Timber

internal class ConnectivityMonitorImpl @Inject constructor(
    private val connectivityManager: ConnectivityManager,
    @ApplicationContext private val applicationContext: Context,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : ConnectivityMonitor {

    /**
     * The flow is cold, so the receiver is registered each time collection starts and is removed
     * by awaitClose when collection stops.
     */
    private val airplaneModeFlow: Flow<Boolean> = callbackFlow {
        val filter = IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED)

        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A missing intent or extra reads as false, so an unknown state counts as airplane
                // mode off.
                val isAirplaneOn = intent?.getBooleanExtra(STATE_KEY, false) == true
                trySend(isAirplaneOn)
            }
        }

        ContextCompat.registerReceiver(
            applicationContext,
            receiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // Suspends until the collector cancels; without it callbackFlow would complete at once and
        // the receiver would stay registered.
        awaitClose { applicationContext.unregisterReceiver(receiver) }
    }
        // Emit the current airplane mode state before any broadcast arrives
        .onStart {
            // Any non-zero setting means on, so 1 becomes true and 0 becomes false.
            val initial = Settings.Global.getInt(
                applicationContext.contentResolver,
                Settings.Global.AIRPLANE_MODE_ON, 0
            ) != 0
            emit(initial)
        }
        .distinctUntilChanged()

    private val networkFlow: Flow<Boolean> = callbackFlow {
        fun isOnlineNow(): Boolean {
            // If there is no active network or it has no capabilities, the check returns false
            // before it reads any flags.
            val active = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                ?: return false
            return active.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    active.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }

        // Emits the current state immediately, so collectors get a value before any callback runs.
        trySend(isOnlineNow())

        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Treats a new default network as online right away; a later onCapabilitiesChanged
                // without validation turns the value back to false.
                trySend(true)
            }

            override fun onLost(network: Network) {
                trySend(false)
            }

            override fun onCapabilitiesChanged(
                network: Network,
                caps: NetworkCapabilities
            ) {
                // Both capabilities must be present, so a network that has INTERNET but is not yet
                // VALIDATED reports false.
                val isOnline = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                        caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                trySend(isOnline)
            }
        }

        connectivityManager.registerDefaultNetworkCallback(networkCallback)
        awaitClose { connectivityManager.unregisterNetworkCallback(networkCallback) }
    }
        .distinctUntilChanged()
        .onEach { isOnline ->
            Timber.d("Network connectivity changed: $isOnline")
        }

    override fun observeOnlineStatus(viewModel: ViewModel): SharedFlow<Boolean> {
        return viewModel.shareInDefault(
            combine(networkFlow, airplaneModeFlow) { network, airplane ->
                val online = network && !airplane
                Timber.d("Device is online (merged): $online, airplaneMode=$airplane")
                online
            }
                .distinctUntilChanged()
                .flowOn(dispatcher)
        )
    }

    private companion object {
        const val STATE_KEY = "state"
    }
}
