package talnolor

import de.talnolor.data.Location

/** A location the search suggests, and whether it comes from the history (or from the server's search). */
class LocationSuggestion(@JvmField val location: Location, @JvmField val fromHistory: Boolean)

/** The location search's suggestions, the history's first. */
class SuggestionList : ArrayList<LocationSuggestion>() {
    companion object {
        /** The locations among the search's [rows]: history locations and the locations the server found. */
        @JvmStatic
        fun of(rows: List<HistoryEntry>): SuggestionList = SuggestionList().apply {
            for (row in rows) {
                when (row) {
                    is RmvLocationHistoryItem -> add(LocationSuggestion(row.historyEntry.location, true))
                    is LocationHistoryItem -> add(LocationSuggestion(row.location, false))
                }
            }
        }
    }
}
