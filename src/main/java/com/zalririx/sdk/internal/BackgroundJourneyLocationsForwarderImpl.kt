/*
 * Takes GPS positions from the LocationManager while anyone is subscribed, and hands each to the
 * subscribers: the tracking of a journey (locationSubscribers) and the station lookup
 * (stationSubscribers). A new station subscriber gets the last known position at once when quick
 * start is on. When GPS is switched off, the listeners of resolvable position failures are told.
 */
package com.zalririx.sdk.internal

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.zalririx.sdk.api.services.PositionResolvableExceptionListener
import java.util.concurrent.CopyOnWriteArraySet

class BackgroundJourneyLocationsForwarderImpl internal constructor(
    context: Context,
    private val quickStart: () -> Boolean,
) : BackgroundJourneyLocationsForwarder {
    /**
     * Copy-on-write sets let the listener iterate on the main looper while other threads subscribe
     * or unsubscribe; adding the same lambda twice keeps one entry.
     */
    val locationSubscribers: MutableSet<(Location) -> Unit> = CopyOnWriteArraySet()
    val stationSubscribers: MutableSet<(Location) -> Unit> = CopyOnWriteArraySet()
    /**
     * A plain set, so it is only touched inside synchronized on itself.
     */
    val positionResolvableExceptionListeners: MutableSet<PositionResolvableExceptionListener> = mutableSetOf()

    /**
     * Told true when GPS is switched on and false when it is switched off.
     */
    val providerListeners: MutableSet<(Boolean) -> Unit> = CopyOnWriteArraySet()

    /**
     * Volatile because the listener writes it on the main looper while callers read it from other
     * threads.
     */
    @Volatile
    var lastLocation: Location? = null
        private set

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Only changed in start and stop, which run under the object lock through update and
     * restartLocationUpdates.
     */
    private var listening = false

    private val listener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            lastLocation = location
            // Journey subscribers get each position before station subscribers.
            locationSubscribers.forEach { it(location) }
            stationSubscribers.forEach { it(location) }
        }

        override fun onProviderEnabled(provider: String) {
            providerListeners.forEach { it(true) }
        }

        override fun onProviderDisabled(provider: String) {
            // The resolvable-failure listeners hear of the switched-off provider before the
            // provider listeners are told false.
            notifyResolvable(IllegalStateException("Location provider $provider is disabled"))
            providerListeners.forEach { it(false) }
        }
    }

    fun registerListener(listener: PositionResolvableExceptionListener) {
        synchronized(positionResolvableExceptionListeners) { positionResolvableExceptionListeners.add(listener) }
    }

    /**
     * The first subscriber of either set starts the GPS updates.
     */
    fun subscribeLocations(subscriber: (Location) -> Unit) {
        locationSubscribers.add(subscriber)
        update()
    }

    fun unsubscribeLocations(subscriber: (Location) -> Unit) {
        locationSubscribers.remove(subscriber)
        update()
    }

    /**
     * The immediate position only goes to a subscriber that was newly added, so subscribing twice
     * does not deliver it twice. It is handed over on the caller's thread, after updates were
     * started.
     */
    fun subscribeStations(subscriber: (Location) -> Unit) {
        val added = stationSubscribers.add(subscriber)
        update()
        if (added && quickStart()) lastKnownLocation()?.let(subscriber)
    }

    fun unsubscribeStations(subscriber: (Location) -> Unit) {
        stationSubscribers.remove(subscriber)
        update()
    }

    /**
     * Stopping first forces a new registration with the LocationManager; with no subscribers left,
     * update leaves it stopped.
     */
    @Synchronized
    fun restartLocationUpdates() {
        stop()
        update()
    }

    @Synchronized
    private fun update() {
        if (locationSubscribers.isEmpty() && stationSubscribers.isEmpty()) stop() else start()
    }

    @SuppressLint("MissingPermission")
    private fun start() {
        // Keeps the listener from being registered twice.
        if (listening) return
        try {
            // GPS only, at most every 5 s, with no minimum distance, and callbacks on the main
            // looper.
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                UPDATE_INTERVAL_MILLIS,
                0f,
                listener,
                Looper.getMainLooper()
            )
            // Set only after registration succeeds, so after a failure the next update tries
            // again.
            listening = true
        } catch (e: SecurityException) {
            notifyResolvable(e)
        } catch (e: IllegalArgumentException) {
            notifyResolvable(e)
        }
    }

    private fun stop() {
        if (!listening) return
        locationManager.removeUpdates(listener)
        listening = false
    }

    @SuppressLint("MissingPermission")
    private fun lastKnownLocation(): Location? = lastLocation ?: try {
        locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.also { lastLocation = it }
    } catch (e: SecurityException) {
        null
    }

    private fun notifyResolvable(exception: Exception) {
        // The listeners are copied under the lock and called outside it, so a listener can
        // register another without changing the set mid-loop.
        val listeners = synchronized(positionResolvableExceptionListeners) { positionResolvableExceptionListeners.toList() }
        listeners.forEach { it.onResolvableException(exception) }
    }

    private companion object {
        const val UPDATE_INTERVAL_MILLIS = 5_000L
    }
}
