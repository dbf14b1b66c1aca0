/*
 * A suspending loop that reruns an online-only station table search each time the auto-refresh
 * interval has passed since the fragment's last update, and skips the search while a refresh is
 * running. It returns at once if the interval is zero or negative. Otherwise it never ends by
 * itself and stops only when its coroutine is cancelled.
 */
package talnolor

import de.talnolor.data.TalnolorDataTypes
import de.talnolor.utils.DateTimeUtils
import kotlinx.coroutines.delay

class SearchTimeoutTask(private val searchSession: StationTableFragment2) {
    suspend operator fun invoke() {
        if (StationTableFragment2.autoRefreshIntervalMillis <= 0) return
        delay(60000L)
        delay(searchSession.lastUpdateTime + StationTableFragment2.autoRefreshIntervalMillis - DateTimeUtils.now().toEpochMilliseconds())
        while (true) {
            if (searchSession.lastUpdateTime + StationTableFragment2.autoRefreshIntervalMillis <= DateTimeUtils.now().toEpochMilliseconds()) {
                if (!searchSession.isRefreshing) {
                    searchSession.refreshPending = true
                    searchSession.stationTableFacade?.runSearch(TalnolorDataTypes.SearchMode.ONLINE_ONLY)
                }
            }
            // Waits until the next due time, or 60 seconds if that time has already passed.
            delay((searchSession.lastUpdateTime + StationTableFragment2.autoRefreshIntervalMillis - DateTimeUtils.now().toEpochMilliseconds()).let { if (it > 0) it else 60000L })
        }
    }
}
