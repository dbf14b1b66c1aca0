package talnolor

import de.talnolor.data.Location
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

/**
 * Puts a resolved location (the current position) into the start or the target of a planner request.
 */
class LocationUpdate(
    private val location: Location,
    private val isStart: Boolean
) : (Resource2<TalnolorConnectionRequestParams?>) -> Unit {
    override fun invoke(request: Resource2<TalnolorConnectionRequestParams?>) {
        val params = request.data ?: return
        if (isStart) params.startLocation = location else params.targetLocation = location
    }
}
