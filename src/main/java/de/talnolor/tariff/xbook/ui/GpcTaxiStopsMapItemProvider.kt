package de.talnolor.tariff.xbook.ui

import de.talnolor.data.Location
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.LocationParamsType
import talnolor.MapDataStyling

/**
 * The taxi stops a taxi booking shows on its map: [start] and [destination], drawn with the map's start and
 * destination markers.
 */
class GpcTaxiStopsMapItemProvider(private val mapViewModel: MapViewModel) : AutoCloseable {

    var start: Location? = null
        set(value) {
            show(field, value, LocationParamsType.START)
            field = value
        }

    var destination: Location? = null
        set(value) {
            show(field, value, LocationParamsType.DESTINATION)
            field = value
        }

    private fun show(old: Location?, new: Location?, type: LocationParamsType) {
        if (new != null) {
            mapViewModel.updateMap(old, new, MapDataStyling(locationParamsType = type))
        } else {
            mapViewModel.removeFromMap(old)
        }
    }

    /** Takes the stops off the map. */
    override fun close() {
        start = null
        destination = null
    }
}

/** The taxi stops of this map ([GpcTaxiStopsMapItemProvider]), made on first use and kept as long as the map's view model. */
val MapViewModel.itemProvider: GpcTaxiStopsMapItemProvider
    get() = getCloseable(TAXI_STOPS_KEY)
        ?: GpcTaxiStopsMapItemProvider(this).also { addCloseable(TAXI_STOPS_KEY, it) }

private const val TAXI_STOPS_KEY = "GpcTaxiStopsMapItemProvider"
