package talnolor

/*
 * MapFragment's names for the map's sheets and their view models, which are declared under other names (the
 * constructors it calls are theirs).
 */

/** The view model of a location's sheet (station or address), with its history entry and favourite state. */
typealias LocationSheetViewModel = LocationHistoryViewModel

/** The view model of a sharing location's sheet (vehicle or station), with the station's child locations. */
typealias MobilitySheetViewModel = LocationViewModel

/** The sheet of one free-floating sharing vehicle. */
typealias MobilityBottomSheet = SharingLocationBottomSheet

/** The sheet of a sharing station and the vehicles there. */
typealias MobilityStationBottomSheet = SharingStationBottomSheet

/**
 * The map screen's activity-scoped view model, under the name the station table list hands to the journey details as
 * their callback view model.
 */
typealias ViewModelScope = JourneyDetailsViewModel3

/** [point] as the text of its coordinates ([GeoPoint.formatCoordinates]), the sharing sheet's address fallback. */
fun formatCoordinates(point: de.talnolor.data.GeoPoint): String = point.formatCoordinates()

/**
 * A destination the sharing sheet builds from a vehicle's address: named [name], shown as [alias] when [useAlias] is
 * set (the app's locations carry no separate alias, so the alias is the name then).
 */
fun Location(
    name: String,
    type: Int,
    geoPoint: de.talnolor.data.GeoPoint?,
    alias: String?,
    useAlias: Boolean,
): de.talnolor.data.Location =
    de.talnolor.data.Location(if (useAlias && alias != null) alias else name, type, geoPoint)

/*
 * The sharing station sheet's updater (SharingStationUpdater): its names for the app's station list model, the
 * provider content's members and the sheet view model's distance.
 */

/** The station with its vehicles as the updater reads it: [ChildLocationsMapper]'s model. */
typealias SharingStationData = SharingStationListModel

/** A sharing vehicle's kind (bike, car, scooter), as the station's provider content reports it. */
typealias VehicleType = SharingType

/** The provider's app link for the station's booking button ([LocationContent.getDeepLink]). */
val LocationContent.deepLink: String?
    get() = getDeepLink()

/** The distance to the location in metres, which the station list shows in the station's row. */
val LocationViewModel.tooltipBuilder
    get() = distanceMeters

/**
 * The sharing station sheet's location (its route button's destination), as the sheet's binder (StationSheetBinder)
 * names it.
 */
val LocationViewModel.selectedLocation
    get() = location
