package talnolor

import de.talnolor.data.history.History
import de.talnolor.data.history.HistoryRepository

/**
 * Which of the stored histories a history list shows (the argument "de.talnolor.arguments.HISTORY_DATA_SOURCE" of
 * [HistoryFragment]). The `_ONLY_ORIGIN`/`_ONLY_DEST` kinds show the same entries as their plain kind; the screen
 * that opened the list tells by them which field a picked entry fills.
 */
enum class HistoryDataSource {
    TRIP,
    CONNECTION_REQUEST,
    CONNECTION_ONLY_ORIGIN,
    CONNECTION_ONLY_DEST,
    CONNECTION,
    FUTURE_CONNECTION,
    PAST_CONNECTION,
    LOCATION,
    LOCATION_ONLY_ORIGIN,
    LOCATION_ONLY_DEST,
    REGULAR_ACCESS,
    STATION,
    DEPARTURE;

    fun getRepository(): HistoryRepository<*> = when (this) {
        TRIP, CONNECTION_REQUEST, CONNECTION_ONLY_ORIGIN, CONNECTION_ONLY_DEST -> History.getConnectionRequestHistory()
        CONNECTION -> History.getConnectionHistory()
        FUTURE_CONNECTION -> History.getFutureConnectionHistory()
        PAST_CONNECTION -> History.getPastConnectionHistory()
        LOCATION, LOCATION_ONLY_ORIGIN, LOCATION_ONLY_DEST -> History.getLocationHistory()
        REGULAR_ACCESS -> History.getRegularAccessLocationHistory()
        STATION, DEPARTURE -> History.getStationHistory()
    }
}

/** The history lists' data source under the name the planner's history screens use. */
typealias LocationType = HistoryDataSource
