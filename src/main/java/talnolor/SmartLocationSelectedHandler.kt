/*
 * When a smart location candidate is selected, this copies the connection request parameters, sets
 * the start to the current position, clears the target, and stores the copy back. It then passes
 * the candidate's location to setStation with the value 200.
 */
package talnolor

import de.talnolor.data.history.SmartLocationCandidate
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.utils.LocationUtils

class SmartLocationSelectedHandler(owner: MapPlannerScreen) : (SmartLocationCandidate) -> Unit {

    private val owner: MapPlannerScreen = owner

    override fun invoke(location: SmartLocationCandidate) {
        val requestActions = owner.requestActions
        val connectionRequest = requestActions.paramsHolder
        val params = connectionRequest.copy
        (params as TalnolorConnectionRequestParams).apply {
            setStartLocation(LocationUtils.createCurrentPosition(requestActions.context))
            setTargetLocation(null)
        }
        connectionRequest.setParams(params)
        owner
            .requestActions
            .setStation(location.location, 200)
    }
}
