package talnolor

import de.talnolor.data.Location
import de.talnolor.hci.model.Coord
import de.talnolor.hci.model.Location2
import de.talnolor.hci.model.PoolSubType

/**
 * Turns a location of the app into the journey-planner server's location (the requests' departure, arrival and match
 * locations). The server knows a location by its id (lid), else by its station number (extId), name and type, else
 * by its coordinates; the types are HciLocationMapper's the other way round.
 */
object LocationMapper {

    @JvmStatic
    fun toHciLocation(location: Location): Location2 = Location2().apply {
        lid = location.remoteId
        if (location.stationNumber != 0) {
            extId = location.stationNumber.toString()
        }
        name = location.name
        type = when (location.type) {
            Location.TYP_STATION -> PoolSubType.S
            Location.TYP_ADRESSE -> PoolSubType.A
            Location.TYP_POI -> PoolSubType.P
            Location.TYP_COORDINATE, Location.TYP_CURRENT_POS -> PoolSubType.C
            8 -> PoolSubType.HL
            9 -> PoolSubType.MCP
            else -> PoolSubType.U
        }
        location.geoPoint?.let { coordinates = Coord(it.longitudeE6, it.latitudeE6) }
    }

    /** The same for a location that may be missing (a journey alarm's stops): a missing one is an error. */
    @JvmStatic
    @JvmName("toRequiredHciLocation")
    fun toHciLocation(location: Location?): Location2 =
        toHciLocation(requireNotNull(location) { "location must not be null" })
}
