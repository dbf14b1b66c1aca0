/*
 * Handles the plan-trip press: it records a tracking event, then opens the trip planner with a
 * request from the current position to the selected event's location and date. The configuration
 * starts the search at once, so the user lands directly on results.
 */
package talnolor

import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.planner.PlannerScreen
import de.talnolor.tracking.Webbug
import de.talnolor.utils.LocationUtils

class PlanTripAction(val fragment: StationTableFragment2) : Function0<Unit> {
    override fun invoke() {
        Webbug.trackEvent("events-plantrip-pressed")

        // Reads the selected event from onlineRefreshJob's value, cast to NearbyEventViewModel; a
        // null selectedEvent leaves destination and calendar null in the request.
        val value =
            (fragment.onlineRefreshJob.value as NearbyEventViewModel).selectedEvent
        val origin = LocationUtils.createCurrentPosition(fragment.requireContext())
        val destination = value?.location
        val calendar = value?.dateTime

        val requestParams = TalnolorConnectionRequestParams(
            origin,
            destination,
            calendar
        )
            .apply {
                isDeparture = false
            }

        // autoStartSearch makes the planner run the search on opening rather than waiting for user
        // input.
        val config = TripPlannerConfiguration().apply {
            autoStartSearch = true
        }

        // The request params are attached to the launcher before show, which opens the planner in
        // the fragment's app scope.
        PlannerScreen.PlannerScreenLauncher(config)
            .apply {
                this.connectionRequestParams = requestParams
            }
            .show(
                fragment.createAppScope(),
                false
            )
    }
}
