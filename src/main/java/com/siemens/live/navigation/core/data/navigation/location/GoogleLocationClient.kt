/*
 * Wraps the fused location provider behind LocationClient and turns Android Location objects into
 * TravelLocation values. A one-shot read joins the provider's success and failure listeners into a
 * single suspending call. Continuous reads register a callback on the main looper inside a
 * callbackFlow and unregister it when collection stops. Both paths share the lazily created
 * provider client and the same high-accuracy priority.
 */
package com.siemens.live.navigation.core.data.navigation.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.siemens.live.navigation.core.domain.model.navigation.location.TravelLocation
import com.siemens.live.navigation.core.domain.navigation.location.LocationClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow

internal class GoogleLocationClient(
    private val context: Context
) : LocationClient {

    companion object {
        // Update location each second at most
        private const val PRIORITY = Priority.PRIORITY_HIGH_ACCURACY
        private const val INTERVAL_MILLIS = 1_000L
        private const val MIN_UPDATE_INTERVAL_MILLIS = 1_000L
    }

    /**
     * Built on first use, so constructing this class does not touch location services; one-shot
     * and streamed requests share this one client.
     */
    private val client by lazy { LocationServices.getFusedLocationProviderClient(context) }

    /**
     * Suspends until the provider answers once. A fix resumes with its converted value and no fix
     * resumes with null. A task failure, or a SecurityException thrown while starting the request,
     * is rethrown to the caller.
     */
    @SuppressLint("MissingPermission")
    override suspend fun getCurrentLocation(): TravelLocation? = suspendCancellableCoroutine { continuation ->
        try {
            // No cancellation token is passed, so the provider request is not tied to this
            // coroutine's cancellation.
            client.getCurrentLocation(PRIORITY, null)
                .addOnSuccessListener { location ->
                    if (location != null) {
                        continuation.resume(location.toTravelLocation())
                    } else {
                        continuation.resume(value = null)
                    }
                }
                .addOnFailureListener { exception ->
                    continuation.resumeWithException(exception)
                }
        } catch (exception: SecurityException) {
            continuation.resumeWithException(exception)
        }
    }

    @SuppressLint("MissingPermission")
    override fun getLocationUpdates(): Flow<TravelLocation> {
        return callbackFlow {
            // The target interval and the fastest interval are both 1000 ms, so the provider is
            // asked for at most one fix per second.
            val request = LocationRequest.Builder(PRIORITY, INTERVAL_MILLIS)
                .setMinUpdateIntervalMillis(MIN_UPDATE_INTERVAL_MILLIS)
                .build()

            val locationCallback = object : LocationCallback() {
                override fun onLocationResult(result: LocationResult) {
                    super.onLocationResult(result)

                    // Only the newest location of each batch is forwarded. send suspends but this
                    // callback cannot, so each send runs in a child coroutine of the flow's scope.
                    result.lastLocation?.let { location ->
                        launch {
                            send(
                                location.toTravelLocation()
                            )
                        }
                    }
                }
            }

            // Results arrive on the main looper, so onLocationResult runs on the main thread.
            client.requestLocationUpdates(
                request,
                locationCallback,
                Looper.getMainLooper()
            )

            // Keeps the flow open until the collector cancels or the channel closes, then
            // unregisters the callback so updates stop.
            awaitClose {
                client.removeLocationUpdates(locationCallback)
            }
        }
    }

    /**
     * Keeps only the fix time, coordinates and accuracy; other Location fields such as altitude or
     * speed are dropped.
     */
    private fun Location.toTravelLocation() = TravelLocation(
        time = time,
        latitude = latitude,
        longitude = longitude,
        horizontalAccuracy = accuracy
    )
}
