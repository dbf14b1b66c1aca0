package de.talnolor.positioning

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R
import de.talnolor.utils.distance
import talnolor.LocationRequest
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow

/**
 * Returns a flow that emits GeoPositioning objects when the geographic location of the user changes.
 * It requests location updates from the [LocationService] of [LocationServiceFactory] with the given updateInterval and
 * skips positions that are closer than [minUpdateDistance] to the last emitted one. After [awaitClose], the flow will
 * cancel listening for location updates.
 *
 * @param context a Context object for accessing the location service
 * @param updateInterval the interval time between two location updates
 * @param minUpdateDistance the min distance between location updates in meter (so the value of 10 means 10 meter)
 * @return a flow that emits GeoPositioning objects with updated location information
 */
fun currentPositionFlow(
    context: Context,
    updateInterval: Int = 1000,
    minUpdateDistance: Int = 10
): Flow<GeoPositioning> {
    // Adapts the listener callbacks to a flow. awaitClose stops the location request once the
    // collector stops.
    return callbackFlow {
        val locationService = LocationServiceFactory.getLocationService(context)
        val lastElement = Ref.ObjectRef<GeoPositioning?>()

        val locationListener = object : PositioningListener {
            override fun onError(error: PositioningListener.ErrorType?) {
                // An error ends the flow instead of emitting anything.
                close()
                cancel()
            }

            override fun onLocationFound(element: GeoPositioning?) {
                if (element == null) {
                    return
                }

                // The first position is always emitted, as is any position when the last one has
                // no point.
                lastElement.element?.let { lastElement ->
                    lastElement.point?.let { lastPoint ->
                        val diff = distance(lastPoint, element.point)

                        // A position is skipped if it lies within its own metre accuracy or closer
                        // than minUpdateDistance. Accuracy 25 m and 15 m moved: skipped. 30 m
                        // moved with minimum 10: emitted.
                        val isBestElement = !(GeoPositioning.AccuracyType.METERS == element.accuracyType &&
                                diff <= element.accuracy || diff < minUpdateDistance)

                        if (!isBestElement) {
                            return
                        }
                    }
                }

                // The reference only moves on emission, so small steps add up until they pass the
                // threshold.
                lastElement.element = element
                // trySend never suspends the callback. With the conflated buffer, a slow collector
                // sees only the newest position.
                trySend(element)
            }

            override fun onTimeout() {
                // nothing
            }
        }

        val locationRequest = LocationRequest(locationListener)
        locationRequest.interval = updateInterval
        locationService.requestLocation(locationRequest)

        awaitClose {
            locationService.cancelRequest(locationRequest)
        }
    }.buffer(Channel.CONFLATED)
}

fun Context.showLocationServiceErrorDialog() {
    // "Yes" opens the location settings, while "No" only dismisses the dialog.
    AlertDialog.Builder(this).setTitle(R.string.haf_gps_off_title)
        .setMessage(R.string.haf_error_current_position_show_settings)
        .setPositiveButton(R.string.haf_yes) { dialog: DialogInterface, id: Int ->
            openLocationSettings(this, dialog, id)
        }.setNegativeButton(R.string.haf_no, null).show()
}

private fun openLocationSettings(context: Context, dialog: DialogInterface, id: Int) {
    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    // If no activity handles the settings intent, the failure is ignored and nothing opens.
    try {
        context.startActivity(intent)
    } catch (gpsError: Exception) {
        // just ignore
    }
}
