/*
 * Parses locationName on the background dispatcher and stores it in target.location; a parse that
 * throws leaves the value unchanged.
 */
package talnolor

import de.talnolor.data.Location
import kotlinx.coroutines.withContext

class LocationLoader(
    private val locationName: String,
    private val target: StateHolder3
) {
    suspend fun load() {
        withContext(Dispatchers2.background()) {
            runCatching {
                Location.fromString(locationName)
            }.getOrNull()?.let { target.location.setValue(it) }
        }
    }
}
