/*
 * Loads each given location with a pin icon through a shared LocationHistoryRepository, then
 * records in the tracker's storage that the initial locations did not fail.
 */
package talnolor

import android.content.Context
import de.talnolor.data.Location
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class LocationIconPreloader(
    private val context: Context,
    private val locations: List<Location>,
    private val tracker: LocationPrefetchTask
) {

    suspend fun preload() {
        // The repository is reused only while the weak reference still holds it; otherwise a new
        // one is built on the application context and stored for later callers.
        val cachedRepository = LocationHistoryRepository.instanceRef?.get()

        val historyRepository = cachedRepository ?: run {
            val repository = LocationHistoryRepository(context.applicationContext)
            LocationHistoryRepository.instanceRef = WeakReference(repository)
            repository
        }

        for (location in locations) {
            // The loads run one after another on the IO dispatcher; an exception stops the loop
            // before the flag below is written.
            withContext(Dispatchers.IO) {
                historyRepository.load(location = location, iconSpec = "res://haf_rmv_icon_24_pin")
            }
        }
        // The flag is stored as the string "false".
        tracker.storage.put("initial_locations_failed", false.toString())
    }
}
