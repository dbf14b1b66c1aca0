/*
 * Resolves the device's current position into a Location and hands it to an INeedStation callback,
 * tagged with requestId. run first asks the location service for its last known fix. If there is
 * one, it is reverse-looked-up on the IO dispatcher and delivered; otherwise a permission check
 * leads to a fresh location request shown with a wait dialog. MyLocationServiceListener then
 * delivers a found fix, retries once after a timeout or a no-service error, and reports null plus
 * an optional dialog on a second failure. The shared cancelled flag stops every later delivery and
 * dialog, and only the request stored in locationRequest is meant to be active.
 */
package de.talnolor.utils

import android.content.Context

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.permission.LocationPermissionChecker
import de.talnolor.data.Location
import de.talnolor.positioning.GeoPositioning
import de.talnolor.positioning.LocationDialogs
import de.talnolor.positioning.LocationService
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.positioning.PositioningListener
import de.talnolor.proxy.location.INeedStation

import talnolor.LoadingDialog
import talnolor.LocationRequest2
import talnolor.PermissionCheck
import talnolor.PermissionHandler
import talnolor.PermissionLauncher
import talnolor.PermissionResult
import talnolor.ReverseLocationLookup
import talnolor.ReverseLocationRequest
import talnolor.LegacyReverseLocationLookup
import talnolor.LegacyReverseLocationRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CurrentPositionResolver(
    private val activity: ComponentActivity,
    private val activityResultLauncher: PermissionLauncher,
    private val permissionHandler: PermissionHandler?,
    private val callback: INeedStation,
    private val requestId: Int
) : Runnable {
    private var waitDialog: LoadingDialog? = null
    /**
     * Once set by cancel it stays true, and every delivery, dialog and retry path checks it before
     * acting.
     */
    private var cancelled: Boolean = false
    private val locationService: LocationService = LocationServiceFactory.getLocationService(activity)
    /**
     * Holds the request most recently handed to the service, so that cancel and the next request
     * can cancel it first.
     */
    private var locationRequest: LocationRequest2 = LocationRequest2(MyLocationServiceListener())
    /**
     * When true, location errors show the service error dialog even if showErrorDialog is false.
     */
    private var handleLocationServiceError: Boolean = false
    private var showWaitDialog: Boolean = true
    private var showErrorDialog: Boolean = true
    override fun run() {
        locationService.getLastLocation { gorp ->
            activity.lifecycleScope.launch {
                // With a last known fix, no permission check or new request happens. The
                // permission path also returns early if cancelled.
                if (cancelled || gorp == null) {
                    checkPermissionAndContinue()
                } else {
                    val location = createCurrentPositionLocation(activity, gorp)
                    deliverLocation(location)
                }
            }
        }
    }

    private suspend fun checkPermissionAndContinue() {
        val permissionCheck = PermissionCheck(activityResultLauncher, LocationPermissionChecker(activity), permissionHandler, null)
        if (cancelled) return
        val enabled = permissionCheck.check()
        if (!enabled && !cancelled) {
            showWaitDialog()
            val locationRequest = LocationRequest2(MyLocationServiceListener())
            locationRequest.timeoutMillis = 10000L
            locationService.cancelRequest(this.locationRequest)
            this.locationRequest = locationRequest
            locationService.requestLocation(locationRequest)
        }
    }

    /**
     * The config key picks the lookup and defaults to true when absent. Both lookups run on
     * Dispatchers.IO, so the caller's coroutine is suspended rather than blocked.
     */
    private suspend fun createCurrentPositionLocation(activity: Context, loc: GeoPositioning): Location {
        val coord = loc.point
        val acc = LocationUtils.getAccuracyInMeters(loc)

        return if (MainConfig.mainInstance.getBoolean("LOCATION_REVERSE_LOOKUP_USE_HCI", true)) {
            val locreq = ReverseLocationRequest(98, activity, coord, acc)
            withContext(Dispatchers.IO) {
                ReverseLocationLookup(locreq)
            }
        } else {
            val locreq = LegacyReverseLocationRequest(98, activity, coord, acc)
            withContext(Dispatchers.IO) {
                LegacyReverseLocationLookup(locreq)
            }
        }
    }

    /**
     * Cancels the previously stored request before replacing it, so two requests never report to
     * the same resolver at once.
     */
    private fun startRequest(lr: LocationRequest2) {
        locationService.cancelRequest(locationRequest)
        locationRequest = lr
        locationService.requestLocation(lr)
    }

    /**
     * A null station tells the caller that no position is coming. It is posted to the UI thread
     * and dropped if cancelled by then.
     */
    fun notifyNoLocation() {
        AppUtils.runOnUiThread {
            if (!cancelled) {
                callback.setStation(null, requestId)
            }
        }
    }

    /**
     * The null result is always posted before the dialog, so the caller is answered even when no
     * dialog is shown.
     */
    fun notifyLocationError() {
        notifyNoLocation()
        AppUtils.runOnUiThread {
            if (!cancelled) {
                if (showErrorDialog || handleLocationServiceError) {
                    LocationDialogs.showLocationServiceErrorDialog(activity)
                }
            }
        }
    }

    /**
     * The flag is set synchronously before the UI-thread hide is posted, so callbacks queued
     * afterwards already see it.
     */
    fun cancel() {
        cancelled = true
        hideWaitDialog()
        locationService.cancelRequest(locationRequest)
    }

    fun notifyPermandDenied() {
        notifyNoLocation()
        AppUtils.runOnUiThread {
            if (!cancelled && showErrorDialog) {
                AlertDialog.Builder(activity)
                    .setTitle(R.string.haf_error_current_position_permission_title)
                    .setMessage(R.string.haf_error_current_position_permission)
                    .setPositiveButton(R.string.haf_ok, null)
                    .show()
            }
        }
    }

    fun notifyTimeout() {
        notifyNoLocation()
        AppUtils.runOnUiThread {
            if (!cancelled && showErrorDialog) {
                AlertDialog.Builder(activity)
                    .setMessage(R.string.haf_error_current_position_timeout)
                    .setPositiveButton(R.string.haf_ok, null)
                    .show()
            }
        }
    }

    /**
     * Any earlier dialog is hidden first, so at most one wait dialog is tracked in waitDialog.
     */
    fun showWaitDialog() {
        AppUtils.runOnUiThread {
            if (!cancelled && showWaitDialog) {
                hideWaitDialog()
                val dlg = LoadingDialog(activity)
                dlg.setTitle(R.string.haf_gps_wait_title)
                dlg.messageView.text = activity.getText(R.string.haf_gps_wait_message)
                dlg.setCancelable(true)
                dlg.setCanceledOnTouchOutside(true)
                // If the user dismisses the wait dialog, the caller gets a null station. The
                // resolver is then cancelled, so no later result is delivered.
                dlg.setOnCancelListener { _ ->
                    notifyNoLocation()
                    AppUtils.runOnUiThread { cancel() }
                    dlg.cancel()
                }
                dlg.show()
                waitDialog = dlg
            }
        }
    }

    /**
     * Runs on the UI thread, so a hide posted after a show removes the dialog that show created.
     */
    fun hideWaitDialog() {
        AppUtils.runOnUiThread {
            waitDialog?.dismiss()
            waitDialog = null
        }
    }

    fun deliverLocation(loc: Location) {
        AppUtils.runOnUiThread {
            if (!cancelled) {
                callback.setStation(loc, requestId)
            }
        }
    }

    /**
     * Handles the permission result map. If every permission is granted, it starts a fresh
     * 10-second request with the wait dialog; if any is refused, it reports null and may show the
     * permission dialog.
     */
    fun onPermissionStateChange(result: MutableMap<String, Boolean>) {
        val permissionResult = PermissionResult(result)
        if (!cancelled) {
            if (permissionResult.allGranted()) {
                if (!cancelled) {
                    showWaitDialog()
                    val lr = LocationRequest2(MyLocationServiceListener())
                    lr.timeoutMillis = 10000L
                    locationService.cancelRequest(locationRequest)
                    locationRequest = lr
                    locationService.requestLocation(lr)
                }
            } else {
                notifyPermandDenied()
            }
        }
    }

    inner class MyLocationServiceListener : PositioningListener {

        /**
         * One flag covers both timeouts and errors, so each listener retries at most once in
         * total. Retries reuse this listener, while new requests from the resolver create a fresh
         * one with the flag cleared.
         */
        private var retried: Boolean = false
        override fun onLocationFound(loc: GeoPositioning) {
            // The reverse lookup suspends before the dialog is hidden, so the wait dialog stays up
            // until the Location is ready.
            activity.lifecycleScope.launch {
                val location = createCurrentPositionLocation(activity, loc)
                hideWaitDialog()
                deliverLocation(location)
            }
        }

        /**
         * Example: the first request times out after 10 s and is retried with 20 s. If that also
         * times out, about 30 s in, the caller gets null and the timeout dialog.
         */
        override fun onTimeout() {
            if (cancelled) {
                return
            } else if (retried) {
                hideWaitDialog()
                notifyTimeout()
            } else {
                retried = true
                val lr = LocationRequest2(this)
                lr.timeoutMillis = 20000L
                startRequest(lr)
            }
        }

        override fun onError(type: PositioningListener.ErrorType) {
            // Only a first ERR_NO_SERVICE is retried. Any other error type, or a failure after a
            // retry, hides the dialog and reports the error.
            if (!retried && type === PositioningListener.ErrorType.ERR_NO_SERVICE) {
                retried = true
                activity.lifecycleScope.launch {
                    try {
                        withContext(Dispatchers.IO) {
                            // The 1-second pause runs on the IO dispatcher, so the lifecycle
                            // coroutine only suspends. The cancelled check after it stops a retry
                            // for a resolver cancelled during the pause.
                            Thread.sleep(1000)
                        }
                    } catch (e: InterruptedException) {
                        // ignore
                    }
                    if (!cancelled) {
                        val lr = LocationRequest2(this@MyLocationServiceListener)
                        lr.timeoutMillis = 10000L
                        startRequest(lr)
                    }
                }
            } else {
                hideWaitDialog()
                notifyLocationError()
            }
        }
    }

    /**
     * The setters return this so they can be chained before run or startOnNewThread.
     */
    fun setHandleLocationServiceError(handleLocationServiceError: Boolean) : CurrentPositionResolver {
        this.handleLocationServiceError = handleLocationServiceError
        return this
    }

    fun setShowErrorDialog(showErrorDialog: Boolean) : CurrentPositionResolver {
        this.showErrorDialog = showErrorDialog
        return this
    }

    fun setShowWaitDialog(showWaitDialog: Boolean) : CurrentPositionResolver {
        this.showWaitDialog = showWaitDialog
        return this
    }

    /**
     * Runs run on a background thread. The last-location callback then continues in the activity's
     * lifecycleScope, and UI work is posted through AppUtils.runOnUiThread.
     */
    fun startOnNewThread() {
        ConcurrencyUtils.runOnBackgroundThread (this)
    }

    companion object
}
