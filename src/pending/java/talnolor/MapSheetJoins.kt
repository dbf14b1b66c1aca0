package talnolor

import androidx.lifecycle.ViewModel

/*
 * The names MapFragment gives to the map's bottom sheets and their view models, joined to the classes that stand
 * under other names in this package (same constructors and members).
 */

/** A loaded value with its state; MapFragment's name for [Resource2]. */
typealias DataResource<T> = Resource2<T>

/** Any of the map's sheet view models (location, sharing, search or default sheet). */
typealias BottomSheetViewModel = ViewModel

/** A sheet view model that follows the current position. */
typealias PositionAwareSheetViewModel = LocationViewModel2

/** The view model of a stop's or address's sheet. */
typealias LocationSheetViewModel = LocationHistoryViewModel

/** The view model of a sharing vehicle's or station's sheet. */
typealias MobilitySheetViewModel = LocationViewModel

/** The sheet of one free-floating sharing vehicle. */
typealias MobilityBottomSheet = SharingLocationBottomSheet

/** The sheet of a station-based sharing location. */
typealias MobilityStationBottomSheet = SharingStationBottomSheet

/**
 * Written from its callers (the first commit declares it nowhere): the activity-scoped registry of the location
 * sheets' scope ids, so that two sheets never share an id.
 */
class SheetIdRegistry : ViewModel() {
    val ids: MutableMap<String, Entry> = HashMap()

    /** One registered sheet scope. */
    class Entry
}
