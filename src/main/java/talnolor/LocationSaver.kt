package talnolor

import android.content.Context
import de.talnolor.data.history.History
import de.talnolor.data.history.SmartLocation
import de.talnolor.data.history.SmartLocationCandidate
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Records locations in the location history ([History.getLocationHistoryRepository]) off the main thread: a saved
 * location becomes the most recent entry, keeping what the user set for it (alias, icon, favourite).
 */
class LocationSaver(val context: Context) {

    /** Stores [candidate] with its alias, icon and preferred stations; a candidate without a location is not stored. */
    suspend fun save(candidate: SmartLocationCandidate): Boolean {
        val smartLocation = candidate as? SmartLocation ?: candidate.location?.let {
            SmartLocation(
                it,
                candidate.alias,
                candidate.iconKey,
                candidate.bitmap,
                candidate.initials,
                candidate.quickAccessTimestamp,
                candidate.preferredStations,
            )
        } ?: return false
        return withContext(Dispatchers.IO) {
            History.getLocationHistoryRepository().put(smartLocation)
        }
    }

    /** Stores the station of a departures request (its start location) as it stands in the history. */
    suspend fun persist(params: TalnolorStationTableRequestParams): Boolean {
        val location = params.startLocation ?: return false
        return save(withContext(Dispatchers.IO) { History.getSmartLocation(location) })
    }
}

/** The take-me-there listener's name for [LocationSaver]: it saves a chosen candidate in the location history. */
typealias SmartLocationSaveHandler = LocationSaver
