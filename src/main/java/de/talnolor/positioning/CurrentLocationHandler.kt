package de.talnolor.positioning

import android.content.Context
import de.talnolor.app.MainConfig
import de.talnolor.data.Location
import de.talnolor.data.request.CancelableTask
import de.talnolor.proxy.location.INeedStation
import de.talnolor.utils.AppUtils
import de.talnolor.utils.LocationUtils
import talnolor.HciLocationRequest
import talnolor.LegacyLocationRequest
import talnolor.LocationConstraint
import talnolor.LocationRequest
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Helper class that allows to request a current location for an application that may target
 * optional location services.
 * @param context The context which to use to request the current location. Make sure this
 * is not a reference to a view, that can be destroyed, like an [Activity], because it is used
 * asynchronously and might causes severe memory leaks. Always prefer applicationContext over
 * straight up references to views, like [Activity] or views, since they should handle this
 * internally.
 * @param needStation The callback that receives the found location.
 */
class CurrentLocationHandler(
    private val context: Context,
    private val needStation: INeedStation,
    private val requestType: Int,
) : PositioningListener {

    fun getCurrentLocation() {
        // Clears the flag so that the handler can be used again after cancel().
        synchronized(this) {
            cancelled = false
        }
        val lastLocationTaskCancelled = Ref.BooleanRef()
        val previousTaskCancelled = lastLocationTaskRef
        lastLocationTaskRef = lastLocationTaskCancelled
        // A repeated call cancels the previous last-location task and its pending reverse lookup.
        lastLocationTask?.let {
            it.cancel()
            job?.cancel()
            previousTaskCancelled?.element = true
        }

        lastLocationTask = locationService.getLastLocation { positioning ->
            onLocationResult(positioning, lastLocationTaskCancelled)
        }
    }

    fun cancel() {
        synchronized(this) {
            // Stops live updates and the pending lookup. Results arriving later are dropped via
            // the cancelled flag.
            locationService.cancelRequest(locationRequest)
            job?.cancel()
            cancelled = true
        }
    }

    override fun onError(error: PositioningListener.ErrorType) {
        // Runs on the UI thread because deliverError shows a dialog.
        AppUtils.runOnUiThread { deliverError() }
    }

    override fun onLocationFound(geoPositioning: GeoPositioning) {
        // Each live fix restarts from the last known location, which now holds that fix.
        getCurrentLocation()
    }

    override fun onTimeout() {
        // nothing to do
    }

    private val locationService = LocationServiceFactory.getLocationService(context)
    private var lastLocationTask: CancelableTask? = null
    private var lastLocationTaskRef: Ref.BooleanRef? = null
    /**
     * Updates every 20000 ms, that is every 20 s.
     */
    private val locationRequest = LocationRequest(this)
        .withInterval(20000)
        .addFilter(LocationConstraint.DEFAULT)
    private var cancelled: Boolean = false
    private var job: Job? = null

    private fun deliverError() {
        // The callback first gets null, so callers stop waiting before the dialog appears.
        needStation.setStation(null, requestType)
        context.showLocationServiceErrorDialog()
    }

    private fun onLocationResult(
        positioning: GeoPositioning?,
        lastLocationTaskCancelled: Ref.BooleanRef
    ) {
        // A known last location is reverse-looked up off the UI thread. With none, live updates
        // are requested unless cancelled.
        if (positioning != null && !cancelled) {
            job = GlobalScope.launch {
                val point = positioning.point
                val accuracy = LocationUtils.getAccuracyInMeters(positioning)
                // The HCI lookup is the default when the setting is absent.
                val location: Location? = if (MainConfig.mainInstance.getBoolean(
                        "LOCATION_REVERSE_LOOKUP_USE_HCI",
                        true
                    )
                ) {
                    val request = HciLocationRequest(98, context, point, accuracy)
                    withContext(Dispatchers.IO) {
                        request.execute()
                    }
                } else {
                    val request = LegacyLocationRequest(98, context, point, accuracy)
                    withContext(Dispatchers.IO) {
                        request.execute()
                    }
                }
                synchronized(this@CurrentLocationHandler) {
                    // Checked again after the lookup, since cancel() may have run during the IO
                    // call.
                    if (!cancelled && !lastLocationTaskCancelled.element) {
                        needStation.setStation(location, requestType)
                    }
                }
            }
        } else {
            synchronized(this@CurrentLocationHandler) {
                if (!cancelled) {
                    locationService.requestLocation(locationRequest)
                }
            }
        }
    }
}
