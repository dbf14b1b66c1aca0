package talnolor

/*
 * The names MapFragment gives to the map's bottom sheets and their view models, joined to the classes that stand
 * under other names in this package (same constructors and members).
 */

/** The view model of a stop's or address's sheet. */
typealias LocationSheetViewModel = LocationHistoryViewModel

/** The view model of a sharing vehicle's or station's sheet. */
typealias MobilitySheetViewModel = LocationViewModel

/** The sheet of one free-floating sharing vehicle. */
typealias MobilityBottomSheet = SharingLocationBottomSheet

/** The sheet of a station-based sharing location. */
typealias MobilityStationBottomSheet = SharingStationBottomSheet
