package talnolor

import de.talnolor.android.R
import de.talnolor.app.SimpleConfig
import de.talnolor.data.request.location.TalnolorLocationRequestParams
import de.talnolor.data.request.location.HciLocationRepository
import de.talnolor.storage.MapStorage
import de.talnolor.resources.Text
import de.talnolor.utils.concurrency.alert
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * This [AbstractPriorityTask] fetches the initial list of locations on the first start of the app,
 * after an app update or after a previously failed attempt. An alert is shown while the locations are loaded.
 *
 * The execution of this task can be controlled via keys in the [SimpleConfig]:
 *
 * - HISTORY_INSERT_LOCATIONS_FIRST_START: Enables this task on the first start of the app
 * - HISTORY_INSERT_LOCATIONS_LOC_SEARCH: If disabled, the request is served from the cached history_default_locations.json
 * - HISTORY_INSERT_LOCATIONS_UPDATE: Enables this task if the app was updated
 */
class LocationPrefetchTask(firstStart: Boolean, updated: Boolean) :
    AbstractPriorityTask(Priority.LOCATION_PREFETCH) {
    val storage: MapStorage = AppStats.getMap("initial_locations")

    /**
     * Indicates whether the previous fetch failed, in which case this task runs again.
     */
    val initialFailed = storage.get("initial_locations_failed").toBoolean()

    //fetch on first start, on app update or after a failed attempt
    val shouldInsert: Boolean

    //use the location search endpoint instead of the cached default locations
    val insertOnLocSearch: Boolean

    init {
        val config: SimpleConfig = AppConfig.getInstance()
        // && binds tighter than ||. Each config key applies only with its condition, and a
        // previous failure forces a run regardless of config.
        shouldInsert =
            firstStart && config.getBoolean("HISTORY_INSERT_LOCATIONS_FIRST_START", false) ||
                updated && config.getBoolean("HISTORY_INSERT_LOCATIONS_UPDATE", false) ||
                initialFailed
        // Defaults to true, so the live location search is used unless this is disabled.
        insertOnLocSearch = config.getBoolean("HISTORY_INSERT_LOCATIONS_LOC_SEARCH", true)
    }

    private suspend fun loadInitialLocations(context: ComponentContext) {
        val locationParameter = TalnolorLocationRequestParams()
        val request = HciLocationRepository(context)
        // With the search disabled, results are loaded from the bundled
        // history_default_locations.json cache.
        if (!insertOnLocSearch) {
            request.setCacheMode(HciCache.Mode.LOAD, "history_default_locations.json")
        }
        val initialLocations = request.search(locationParameter)

        // A failure is recorded only for the live search. A failed load from the cached file does
        // not schedule another attempt.
        if (initialLocations.isSuccess) withContext(Dispatchers.IO) {
            LocationIconPreloader(context, initialLocations.getOrThrow(), this@LocationPrefetchTask).preload()
        } else if (insertOnLocSearch) {
            //remember the failure so that this task runs again on the next start
            storage.put("initial_locations_failed", true.toString())
        }
    }

    override suspend fun execute(context: ComponentContext) {
        // A stored failure always forces shouldInsert, so initialFailed is false here and the flag
        // is written as false.
        if (!shouldInsert) {
            storage.put("initial_locations_failed", initialFailed.toString())
            return
        }

        // coroutineScope waits for its children. If loading throws, the alert child is cancelled
        // with the scope.
        coroutineScope {
            val progressAlert = launch {
                alert(
                    context,
                    Text.FromResource(R.string.haf_history_update_title),
                    Text.FromResource(R.string.haf_history_update_text),
                    cancelable = false
                )
            }
            loadInitialLocations(context)
            // The alert is not cancelable by the user, so without this cancel the scope would wait
            // on it indefinitely.
            progressAlert.cancel()
        }
    }
}
