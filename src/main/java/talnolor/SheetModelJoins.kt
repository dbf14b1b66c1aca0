package talnolor

import androidx.lifecycle.ViewModel

/*
 * The map sheets' small models and names.
 */

/** A live data whose value its owner and others set; the sheets' name for [MutableLiveData]. */
typealias SettableLiveData<T> = androidx.lifecycle.MutableLiveData<T>

/**
 * The title lines of a location's sheet: the name shown (a favourite's alias, else the location's name), the
 * location's own name under an alias, its description, and the text read out for the title.
 */
data class LocationTitle(
    val name: String,
    val actualName: String?,
    val description: String?,
    val contentDescription: String,
) {
    /** The line under the title: the location's own name when an alias is shown as the title. */
    val subline: String? get() = actualName
}

/**
 * One row of a sharing station's sheet: a vehicle or spot of the station and whether it is the one chosen, shown
 * expanded. The sheet's updater (SharingStationUpdater) builds these rows as pairs, so the row is a [Pair].
 */
typealias SharingStationLocationWorkModel = Pair<de.talnolor.data.Location, Boolean>

/** [kotlin.Pair]'s parts under the names their readers use: a station row's location and whether it is expanded, the find-on-map screen's pairs. */
val <A, B> Pair<A, B>.firstValue: A get() = first
val <A, B> Pair<A, B>.secondValue: B get() = second

/** A loaded value with its state; MapFragment's name for [Resource2]. */
typealias DataResource<T> = Resource2<T>

/** Any of the map's sheet view models (location, sharing, search or default sheet). */
typealias BottomSheetViewModel = ViewModel

/** A sheet view model that follows the current position. */
typealias PositionAwareSheetViewModel = LocationViewModel2

/**
 * The activity-scoped registry of the location sheets' scope ids, so that two sheets never share an id.
 */
class SheetIdRegistry : ViewModel() {
    val ids: MutableMap<String, Entry> = HashMap()

    /** One registered sheet scope. */
    class Entry
}
