/*
 * Looks up the stations near each position while the lookup runs, and again on its ticker, and
 * tells the listeners the outcome.
 */
package com.zalririx.sdk.internal

import android.location.Location
import com.zalririx.sdk.api.error.NetworkError
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.internal.adapters.https.ZalririxApi
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Positions arrive from the forwarder while a lookup runs, and ticks from refreshTicker re-run the
 * lookup for the last known position; each result becomes a NearbyStationsEvent for every
 * listener.
 */
class NearbyStationsImpl internal constructor(
    private val api: ZalririxApi,
    private val forwarder: BackgroundJourneyLocationsForwarderImpl,
    private val scope: CoroutineScope,
    val offerToggle: StationLookupToggle,
    private val refreshTicker: TickerImpl,
) {
    val locationSource = StationLocationSource(forwarder)
    /**
     * A copy-on-write set: listeners can be added or removed while onUpdate iterates, and adding
     * the same function twice keeps one entry.
     */
    val listeners: MutableSet<(NearbyStationsEvent) -> Unit> = CopyOnWriteArraySet()

    private var lookupJob: Job? = null
    private var refreshJob: Job? = null

    /**
     * Kept as a field so the same function instance is passed to subscribeStations and
     * unsubscribeStations; a fresh lambda would not match the subscribed one.
     */
    private val onLocation: (Location) -> Unit = { location -> lookUp(location) }

    @Synchronized
    fun startLookup() {
        forwarder.subscribeStations(onLocation)
        refreshTicker.start(scope)
        // Only one collector of the tick flow is kept, so calling startLookup again does not
        // double the refresh lookups.
        if (refreshJob?.isActive != true) {
            // A tick before any position is known (lastLocation null) does nothing.
            refreshJob = scope.launch { refreshTicker.tickFlow.collect { forwarder.lastLocation?.let { lookUp(it) } } }
        }
    }

    @Synchronized
    fun stopLookup() {
        // Unsubscribing comes first, so no new positions start lookups while the ticker and jobs
        // are torn down.
        forwarder.unsubscribeStations(onLocation)
        refreshTicker.stop()
        refreshJob?.cancel()
        refreshJob = null
        lookupJob?.cancel()
        lookupJob = null
    }

    fun onUpdate(event: NearbyStationsEvent) {
        listeners.forEach { it(event) }
    }

    @Synchronized
    private fun lookUp(location: Location) {
        // The previous lookup is cancelled before a new one starts, so a result for an older
        // position should not replace the newer one.
        lookupJob?.cancel()
        lookupJob = scope.launch {
            // Empty success gives NONE, non-empty gives FOUND with the stations, a NetworkError
            // failure gives NETWORK_ERROR and any other failure SERVER_ERROR.
            val event = when (val result = apiCall { api.getNearbyStations(location.latitude, location.longitude) }) {
                is ApiResult.Success ->
                    if (result.data.isEmpty()) NearbyStationsEvent(NearbyStationsState.NONE)
                    else NearbyStationsEvent(NearbyStationsState.FOUND, result.data)
                is ApiResult.Failure ->
                    if (result.cause is NetworkError) NearbyStationsEvent(NearbyStationsState.NETWORK_ERROR)
                    else NearbyStationsEvent(NearbyStationsState.SERVER_ERROR)
            }
            onUpdate(event)
        }
    }
}
