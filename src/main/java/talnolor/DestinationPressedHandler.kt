/*
 * When the destination is pressed, it rewrites a copy of the planner's request params to start at
 * the current position with no target and stores it back. It then sends a tracking event and opens
 * target selection with the params read again from the holder.
 */
package talnolor

import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.tracking.Webbug
import de.talnolor.utils.LocationUtils

class DestinationPressedHandler(private val screen: MapPlannerScreen) : () -> Unit {
    override fun invoke() {
        val actions = screen.requestActions
        val requestParams = actions.paramsHolder
        val params = requestParams.copy
        params as TalnolorConnectionRequestParams
        params.setStartLocation(LocationUtils.createCurrentPosition(actions.context))
        params.setTargetLocation(null)
        requestParams.setParams(params)
        val currentActions = screen.requestActions
        Webbug.trackEvent("tripplanner-destination-pressed")
        ConnectionNavigator.openTargetLocationSelection(currentActions.context, currentActions.navigation,
            currentActions.paramsHolder.copy as TalnolorConnectionRequestParams, false)
    }
}
