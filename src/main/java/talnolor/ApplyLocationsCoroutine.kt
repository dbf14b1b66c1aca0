/*
 * Writes both locations into the view model's stored request, marks it as a departure search and
 * clears its date.
 */
package talnolor

import de.talnolor.data.Location
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

internal suspend fun ConnectionSearchViewModel.applyLocations(
    startLocation: Location,
    targetLocation: Location,
) {
    val holder = requestStore
    val modification: TalnolorConnectionRequestParams.() -> Unit = {
        setDepart(true)
        setStartLocation(startLocation.takeIf { it.type != 99 })
        setTargetLocation(targetLocation.takeIf { it.type != 99 })
        date = null
    }
    holder.modify(modification)
}
