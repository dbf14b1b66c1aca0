package talnolor

import de.talnolor.data.Location
import de.talnolor.rmv.history.RmvLocationHistoryEntry
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The task the planner runs (on the IO dispatcher) for a location the user picked: it records the location in the
 * location history. An entry already stored under the location's history key gets the current time and the fresh
 * location and keeps its favourite state, index, alias and icon; otherwise a new, non-favourite entry is written with
 * [icon]. Reading and writing share one transaction. [completion] is the continuation slot of the task's compiled
 * form; the callers pass null and it is not used.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun LoadIconTask(
    repository: LocationHistoryRepository,
    location: Location,
    icon: String?,
    completion: Continuation<Unit>?,
): suspend CoroutineScope.() -> Unit = {
    repository.database.runInTransaction {
        val now = System.currentTimeMillis()
        val previous = repository.entryDao.findByKey(location.historyKey)
        repository.entryDao.save(
            previous?.copy(timestamp = now, location = location)
                ?: RmvLocationHistoryEntry(location.historyKey, now, location, false, RmvLocationHistoryEntry.NO_INDEX, null, icon)
        )
    }
}
