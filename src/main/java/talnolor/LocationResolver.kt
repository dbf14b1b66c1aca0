package talnolor

import android.content.Context
import de.talnolor.data.Location
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Turns a location picked in a location search into one with a position, in [scope], and hands it to [callback]: the
 * current position (type 98) is fetched (null when no position is available); any other location is passed on as it is.
 */
class LocationResolver(
    private val context: Context,
    private val scope: CoroutineScope,
    private val callback: (Location?) -> Unit,
) {
    /** [code] is the caller's code for the request; this resolution does not read it. */
    fun resolve(location: Location, code: Int) {
        scope.launch {
            callback(if (location.type == 98) fetchCurrentLocation(context, false) else location)
        }
    }
}
