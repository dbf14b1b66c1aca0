/*
 * Adds connection-specific input checks to LocationRequestController: it flags routes where
 * consecutive stops share a name, and it reports whether the start, the target or both are
 * missing. Each failing check reports through errorReporter and returns early; otherwise it defers
 * to the superclass check. When the start or target is missing but vnParameter is present, it
 * blocks on a connection search and fills the missing ends from the found connection's departure
 * and arrival stops before continuing.
 */
package talnolor

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner as LifecycleProvider
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.data.Connection
import de.talnolor.data.Location
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.utils.runBlockingCatchingInterruption

class ConnectionRequestGuard(
    activity: ComponentActivity,
    lifecycleOwner: LifecycleProvider,
    navigation: TalnolorViewNavigation,
    permissionLauncher: PermissionLauncher,
    params: TalnolorConnectionRequestParams,
    listener: LocationRequestController.LocationRequestListener
) : LocationRequestController(activity, lifecycleOwner, navigation, permissionLauncher, params, listener) {

    /**
     * Compares the start, each via and the target in order, each against the previous non-null
     * stop's name. For example, start "A" followed by via "A" sets equals. Null vias are skipped,
     * so they do not break the chain.
     */
    override fun checkEquivalentLocations() {
        val connectionRequestParams = params as TalnolorConnectionRequestParams

        var location: Location?
        var equals = false
        // When a journey is set, the start location takes no part in the comparison.
        var viaRef = if (connectionRequestParams.journey == null && connectionRequestParams.startLocation != null)
            connectionRequestParams.startLocation.name
        else
            ""

        for (i in 0 until connectionRequestParams.viaCount) {
            location = connectionRequestParams.getVia(i)
            if (location != null) {
                if (viaRef == location.name) {
                    equals = true
                }
                viaRef = location.name
            }
        }

        // check last via station against the target station
        location = connectionRequestParams.targetLocation
        // A name match anywhere along the chain, or between the last compared name and the target,
        // reports INPUT_EQUIVALENT instead of running the superclass check.
        if (((location != null && viaRef == location.name)) || equals) {
            errorReporter.reportError(params, RequestErrorReason.INPUT_EQUIVALENT, null)
        } else {
            super.checkEquivalentLocations()
        }
    }

    /**
     * The checks run from most to least missing, so a request lacking both ends reports only
     * INPUT_INCOMPLETE_START_TARGET. A journey counts as a start and vnParameter counts as a
     * target.
     */
    override fun checkIncompleteInput() {
        val connectionRequestParams = params as TalnolorConnectionRequestParams

        if (params.startLocation == null &&
            params.journey == null &&
            connectionRequestParams.targetLocation == null &&
            connectionRequestParams.vnParameter == null
        ) {
            errorReporter.reportError(params, RequestErrorReason.INPUT_INCOMPLETE_START_TARGET, null)
            return
        }

        if (params.startLocation == null && params.journey == null) {
            errorReporter.reportError(params, RequestErrorReason.INPUT_INCOMPLETE_START, null)
            return
        }

        if (connectionRequestParams.targetLocation == null && connectionRequestParams.vnParameter == null) {
            errorReporter.reportError(params, RequestErrorReason.INPUT_INCOMPLETE_TARGET, null)
            return
        }

        // Reached only once both ends are covered, possibly by journey or vnParameter. A real
        // start or target is still missing here, and vnParameter exists to search with.
        if ((params.startLocation == null || connectionRequestParams.targetLocation == null) &&
            connectionRequestParams.vnParameter != null
        ) {
            // Blocks the calling thread until the search ends. Any failure, including a result
            // that is not a Connection, reports INPUT_INCOMPLETE and yields null.
            val result: Connection? = try {
                runBlockingCatchingInterruption(
                    ConnectionSearchCoroutine(activity.applicationContext, connectionRequestParams)
                ).getOrThrow() as Connection?
            } catch (e: Throwable) {
                errorReporter.reportError(params, RequestErrorReason.INPUT_INCOMPLETE, null)
                null
            }

            // Only missing ends are filled; a start or target that is already set is kept.
            result?.let {
                if (params.startLocation == null) {
                    params.setStartLocation(it.departureStop.location)
                }
                if (connectionRequestParams.targetLocation == null) {
                    connectionRequestParams.setTargetLocation(it.arrivalStop.location)
                }
            }
        }

        super.checkIncompleteInput()
    }
}
