/*
 * Refreshes stored location history from a provider and reports how much of it changed.
 * revitalizeLocations takes the candidates from HistoryUpdate, asks the LocationsProvider for
 * revitalised states, snapshots the quick-access history, applies the results, then passes the
 * snapshot to applyLocationUpdates, which saves broken entries and refreshes shortcuts.
 * HistoryUpdate.isForceLocationUpdate stays true for that whole sequence. Both stages report
 * counts through trackCounts.
 */
package talnolor

import android.content.Context
import de.talnolor.data.AppDatabase
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.RevitalisedLocation
import de.talnolor.data.history.History
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.history.HistoryUpdate
import de.talnolor.data.history.SmartLocation
import de.talnolor.tracking.Webbug
import kotlinx.coroutines.withContext

class LocationHistoryChecker(
        private val context: Context,
        private val locationsProvider: LocationsProvider
) {

    suspend fun revitalizeLocations() {
        val locations = HistoryUpdate.getAllLocationForRevitalization()
        // A failed provider result becomes null here, so the method returns without touching
        // history or sending any tracking events.
        val revitalisedLocations = locationsProvider.getRevitalizedLocations(locations).getOrNull()
                ?: return
        withContext(Dispatchers2.io) {
            // Set before the updates so applyLocationUpdates, which runs inside this block, also
            // treats VALID locations as updated; the finally block clears it even if a step
            // throws.
            HistoryUpdate.isForceLocationUpdate = true
            // The history is read before applyRevitalizedLocations runs, so applyLocationUpdates
            // matches results against the entries as they were before the update.
            try {

            // before updates
            val currentHistory = History.getQuickAccessLocationHistory().items

            // actual updates
            HistoryUpdate.applyRevitalizedLocations(revitalisedLocations, true)

            // statistics
            val stationsCount = locations.size
            // UPDATE counts as updated and BROKEN as changed, while other states only add to the
            // total; 10 locations with 3 UPDATE and 1 BROKEN report 30% and 10%.
            val updatedStationsCount = revitalisedLocations.count {
                it.state == TalnolorDataTypes.RevitalisationState.UPDATE
            }
            val changedStationsCount = revitalisedLocations.count {
                it.state == TalnolorDataTypes.RevitalisationState.BROKEN
            }
            trackCounts(stationsCount, updatedStationsCount, changedStationsCount, "history-check-location")

            // persisting updated history
            applyLocationUpdates(revitalisedLocations, currentHistory)
            } finally {
                HistoryUpdate.isForceLocationUpdate = false
            }
        }
    }

    private suspend fun applyLocationUpdates(locations: List<RevitalisedLocation>,
            currentHistory: List<HistoryItem<SmartLocation>>) {
        var updatedStationCount = 0
        var changedToStationCount = 0
        var shortcutRefreshNeeded = false

        val locationSaver = LocationSaver(context)
        for (location in locations) {
            val oldHistoryItem = currentHistory.firstOrNull {
                it.data.location.createKey() == location.key
            } ?: continue

            // With the force flag set by the caller, VALID counts like UPDATE and only marks
            // shortcuts for one refresh after the loop, while BROKEN saves the old history data
            // via LocationSaver.
            if (location.state == TalnolorDataTypes.RevitalisationState.UPDATE ||
                    (location.state == TalnolorDataTypes.RevitalisationState.VALID
                            && HistoryUpdate.isForceLocationUpdate)) {
                updatedStationCount++
                shortcutRefreshNeeded = true
            } else if (location.state == TalnolorDataTypes.RevitalisationState.BROKEN) {
                changedToStationCount++
                locationSaver.save(oldHistoryItem.data)
            }
        }

        if (shortcutRefreshNeeded) {
            val shortcutUpdater = DynamicShortcutUpdater(locationSaver.context, AppDatabase.getInstance(context).shortcutCandidateDao, null)
            shortcutUpdater.syncAndFinish()
        }

        // The total is the history size, so locations whose key matches no history entry were
        // skipped above and count toward nothing.
        trackCounts(currentHistory.size, updatedStationCount, changedToStationCount, "history-check-takeme")
    }

    companion object {
        private fun percentRange(number: Int, max: Int): String? {
            // Integer division truncates: 1 of 3 gives 33 and "31-40P", 999 of 1000 gives 99 and
            // "91-99P". A number above max, such as 5 of 4 giving 125, matches no branch and
            // yields null.
            val percent = if (max > 0) 100 * number / max else 0
            return when {
                percent == 0 -> "0P"
                percent in 1..10 -> "1-10P"
                percent in 11..20 -> "11-20P"
                percent in 21..30 -> "21-30P"
                percent in 31..40 -> "31-40P"
                percent in 41..50 -> "41-50P"
                percent in 51..60 -> "51-60P"
                percent in 61..70 -> "61-70P"
                percent in 71..80 -> "71-80P"
                percent in 81..90 -> "81-90P"
                percent in 91..99 -> "91-99P"
                percent == 100 -> "100P"
                else -> null
            }
        }

        private fun trackCounts(stationsCount: Int, updatedStationsCount: Int,
                changedStationsCount: Int, webbugPrefix: String) {
            Webbug.trackEvent("$webbugPrefix-count", Webbug.Param("counter", stationsCount.toString()))
            if (stationsCount > 0) {
                Webbug.trackEvent("$webbugPrefix-update", Webbug.Param("percent", percentRange(updatedStationsCount, stationsCount)))
                Webbug.trackEvent("$webbugPrefix-broken", Webbug.Param("percent", percentRange(changedStationsCount, stationsCount)))
            }
        }
    }
}
