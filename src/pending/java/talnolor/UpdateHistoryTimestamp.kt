/*
 * Builds a suspend block that, inside repository.database.execute, looks up the history entry for
 * stationId. When an entry exists, it saves a copy with the current time in milliseconds as the
 * second component, plus false, -1 and two nulls. A missing entry changes nothing.
 */
package talnolor

import kotlinx.coroutines.CoroutineScope

internal fun updateHistoryTimestamp(
    repository: LocationHistoryRepository,
    stationId: String
): suspend CoroutineScope.() -> Unit = {
    repository.database.execute {
        val entity = repository.history.getEntry(stationId)
        if (entity != null) {
            repository.history.update(
                entity.copy(
                    entity.component1(),
                    System.currentTimeMillis(),
                    entity.component3(),
                    false,
                    -1,
                    null,
                    null
                )
            )
        }
    }
}
