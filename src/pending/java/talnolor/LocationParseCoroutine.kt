/*
 * Parses aboId with Location.parse and drops any failure. A successful result is posted to the
 * view model's locationSelection.
 */
package talnolor

import de.talnolor.data.Location
import kotlinx.coroutines.Dispatchers

suspend fun parseLocation(aboId: String, viewModel: LocationViewModel5) {
    zx.g(Dispatchers.IO) {
        runCatching {
            Location.parse(aboId)
        }.getOrNull()?.let {
            viewModel.locationSelection.postValue(it)
        }
    }
}
