package de.talnolor.rmv.locationsearch

import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import kotlinx.coroutines.flow.MutableStateFlow
import talnolor.HistoryFilter
import talnolor.SuggestionAdapter

/*
 * What the location search screens of this package call as members that stand elsewhere (extensions of the
 * suggestion list and the history filter, the refinement screen's factory); declared here, so that the screens need
 * no imports for them.
 */

/** The history filter's query, as the location search names it. */
val HistoryFilter.query: MutableStateFlow<String>
    get() = queryFlow

/** The suggestion list's listeners, set as the location search sets them. */
internal fun SuggestionAdapter.setOnLocationClickListener(listener: (Location, Boolean) -> Unit) {
    onLocationClickListener = listener
}

internal fun SuggestionAdapter.setOnSelectFromMapListener(listener: () -> Unit) {
    onSelectFromMapListener = listener
}

internal fun SuggestionAdapter.setOnCurrentLocationListener(listener: () -> Unit) {
    onCurrentLocationListener = listener
}

internal fun SuggestionAdapter.setOnNearbyStationsListener(listener: () -> Unit) {
    onNearbyStationsListener = listener
}

/** The refinement screen's factory, as the location search calls it. */
fun RmvLocationRefinementFragment.Companion.newInstance(
    locationToRefineSerialized: String,
    referencePoint: GeoPoint?,
    journeyDetailsCallbackViewModel: Class<*>,
    viewModelScopeKey: String?,
    searchScope: String,
): RmvLocationRefinementFragment = RmvLocationRefinementFragment.Factory.newInstance(
    locationToRefineSerialized, referencePoint, journeyDetailsCallbackViewModel, viewModelScopeKey, searchScope
)

/** Reads a serialized location, as the refinement screen names it. */
fun Location.Companion.fromString(serialized: String?): Location? = Location.deserialize(serialized)
