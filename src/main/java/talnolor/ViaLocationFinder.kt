package talnolor

import android.content.Context
import android.widget.Toast
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.proxy.location.INeedStation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Hands [location] to [stationFinder] as via number [viaIndex] (request id 300 + index) when [locationValid]; otherwise
 * tells the user why it can't be a via: every via slot is taken ([viaIndex] null) or only stops may be vias.
 */
suspend fun findViaLocation(
    context: Context,
    locationValid: Boolean,
    stationFinder: INeedStation,
    location: Location,
    viaIndex: Int?
) = withContext(Dispatchers.Main) {
    if (locationValid && viaIndex != null) {
        stationFinder.setStation(location, 300 + viaIndex)
    } else {
        val message = if (viaIndex == null) {
            R.string.haf_via_count_exceeded_descr
        } else {
            R.string.haf_rmv_planner_manage_vias_error_text_stops
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
