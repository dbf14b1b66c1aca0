/*
 * Adds a chosen location as a via. It finds the first free via slot in a copy of the request
 * parameters, checks whether the location fits, and hands both results to findViaLocation in the
 * owner's lifecycle scope.
 */
package talnolor

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import de.talnolor.data.Location
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.proxy.location.INeedStation
import kotlinx.coroutines.launch

class ViaLocationHandler(
    private val context: Context,
    private val scope: LifecycleOwner,
    private val requestParams: RequestParamsHolder<TalnolorConnectionRequestParams>,
    private val stationFinder: INeedStation
) : (Location, Boolean) -> Unit {

    override fun invoke(location: Location, checkedImmediately: Boolean) {
        val reqParams = requestParams.copy

        // Example: with three vias set as A, empty, empty, the index is 1; when all slots are
        // taken or viaCount is 0, it is null.
        val firstEmptyViaIndex = (0 until reqParams.viaCount).firstOrNull { reqParams.getVia(it) == null }
        // a free via slot is needed, and a station as well when vias are limited to stations
        val searchExpectStation = "STATION" == AppConfig.instance.getStringWithDefault("CONNECTION_OPTIONS_VIAS_TYPE", "STATION")
        val locationValid = firstEmptyViaIndex != null && (!searchExpectStation || location.type == 1)
        scope.lifecycleScope.launch {
            findViaLocation(context, locationValid, stationFinder, location, firstEmptyViaIndex)
        }
    }
}
