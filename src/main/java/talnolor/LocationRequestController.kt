package talnolor

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.data.Location
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.proxy.location.INeedStation
import de.talnolor.utils.AppUtils
import de.talnolor.utils.CurrentPositionResolver
import java.util.concurrent.CountDownLatch

/**
 * Makes a request's input ready before it is sent, on the thread that runs it (it is a [Runnable]): checks that the
 * input is complete ([checkIncompleteInput]), turns each "current position" location (type 98) into the device's
 * position, and checks that no two places are the same ([checkEquivalentLocations]). A failed step is reported to
 * the [listener] ([LocationRequestListener.onRequestError]) and ends it; otherwise the listener gets the ready params
 * ([LocationRequestListener.onRequestStarted], then [LocationRequestListener.onRequestSuccess]). The listener is
 * called on the main thread, and not at all once [canceled] is set or [lifecycleOwner] is destroyed.
 */
open class LocationRequestController(
    val activity: ComponentActivity,
    val lifecycleOwner: LifecycleOwner,
    val navigation: TalnolorViewNavigation,
    private val permissionLauncher: PermissionLauncher,
    val params: TalnolorRequestParams,
    private val listener: LocationRequestListener,
) : Runnable {

    /** Gets the outcome of a [LocationRequestController]. */
    interface LocationRequestListener {
        /** [params] are complete and their positions resolved: the request can be made. */
        fun onRequestStarted(params: TalnolorRequestParams) {}

        /** [params] are ready, as [onRequestStarted] tells. */
        fun onRequestSuccess(params: TalnolorRequestParams) {}

        /** The request can't be made: [reason], with the location it concerns if any. */
        fun onRequestError(params: TalnolorRequestParams, reason: RequestErrorReason, payload: Location?)
    }

    /** Set to stop before anything more is reported; a position being resolved is given up. */
    @Volatile
    var canceled = false
        set(value) {
            field = value
            if (value) {
                currentPositionResolver?.cancel()
                positionWait?.countDown()
            }
        }

    @Volatile
    private var positionWait: CountDownLatch? = null

    /** Resolves the current position while one is asked for; it hears of permission answers. */
    @Volatile
    var currentPositionResolver: CurrentPositionResolver? = null
        private set

    /** Reports the first failure to the listener; later steps stop once one is reported. */
    val errorReporter = ErrorReporter()

    inner class ErrorReporter {
        @Volatile
        var failed = false
            private set

        fun reportError(params: TalnolorRequestParams, reason: RequestErrorReason, location: Location?) {
            if (failed) return
            failed = true
            deliver { listener.onRequestError(params, reason, location) }
        }
    }

    override fun run() {
        checkIncompleteInput()
        if (stopped()) return
        resolveCurrentPositions()
        if (stopped()) return
        checkEquivalentLocations()
        if (stopped()) return
        deliver {
            listener.onRequestStarted(params)
            listener.onRequestSuccess(params)
        }
    }

    /** Reports [RequestErrorReason.INPUT_INCOMPLETE_START] for params without a start (and without a journey to start on). */
    protected open fun checkIncompleteInput() {
        if (params.startLocation == null && params.journey == null) {
            errorReporter.reportError(params, RequestErrorReason.INPUT_INCOMPLETE_START, null)
        }
    }

    /** Reports [RequestErrorReason.INPUT_EQUIVALENT] when two of the params' places are the same location. */
    protected open fun checkEquivalentLocations() {
        val locations = locationParams().values.toList()
        val duplicate = locations.firstOrNull { location -> locations.count { it == location } > 1 }
        if (duplicate != null) {
            errorReporter.reportError(params, RequestErrorReason.INPUT_EQUIVALENT, duplicate)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun locationParams(): Map<String, Location> =
        (params.allParams as Map<String, Any?>).mapNotNull { (key, value) -> (value as? Location)?.let { key to it } }.toMap()

    /** Puts the device's position in place of each current-position location; no position fails the request. */
    private fun resolveCurrentPositions() {
        val wanted = locationParams().filterValues { it.type == CURRENT_POSITION_TYPE }
        if (wanted.isEmpty()) return
        val position = resolvePosition()
        if (position == null) {
            errorReporter.reportError(params, RequestErrorReason.INPUT_INCOMPLETE, wanted.values.first())
            return
        }
        params.applyStartLocation(wanted.mapValues { position })
    }

    private fun resolvePosition(): Location? {
        val done = CountDownLatch(1)
        positionWait = done
        var found: Location? = null
        val callback = INeedStation { location, _ ->
            found = location
            done.countDown()
        }
        val resolver = CurrentPositionResolver(activity, permissionLauncher, null, callback, CURRENT_POSITION_TYPE)
        currentPositionResolver = resolver
        if (!canceled) AppUtils.runOnUiThread(resolver)
        if (!canceled) done.await()
        currentPositionResolver = null
        positionWait = null
        return found
    }

    private fun stopped(): Boolean = canceled || errorReporter.failed

    private fun deliver(block: () -> Unit) {
        AppUtils.runOnUiThread {
            if (!canceled && lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) block()
        }
    }

    private companion object {
        const val CURRENT_POSITION_TYPE = 98
    }
}
