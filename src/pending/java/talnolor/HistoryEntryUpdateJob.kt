/*
 * In one database execute call, re-saves the entry for historyKey with the current time, false and
 * -1; a missing entry is left alone.
 */
package talnolor

suspend fun historyEntryUpdateJob(locationHistoryRepository: LocationHistoryRepository, historyKey: String) = locationHistoryRepository.database.execute {
    with(locationHistoryRepository) {
        val entry = lookupDao.get(historyKey)
        if(entry != null) {
            lookupDao.put(entry.copy(entry.component1(), System.currentTimeMillis(), entry.component3(), false, -1))
        }
    }
}
