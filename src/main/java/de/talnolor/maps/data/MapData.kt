package de.talnolor.maps.data

import android.content.Context
import de.talnolor.data.Connection
import de.talnolor.data.GeoPoint
import de.talnolor.data.Journey
import de.talnolor.data.history.SmartLocation
import de.talnolor.maps.LocationParams
import de.talnolor.maps.LocationParamsType
import de.talnolor.maps.MapLine
import de.talnolor.maps.MapShape
import de.talnolor.utils.LocationResourceProvider
import talnolor.MapContent
import talnolor.MapDataOrigin

/**
 * What one object (a connection, a journey, a location, a map content) adds to the map: its markers and its
 * shapes, and what kind of object it was made from.
 */
class MapData(
    val locations: List<LocationParams> = emptyList(),
    val mapShapes: List<MapShape> = emptyList(),
    val mapDataOrigin: MapDataOrigin? = null,
    /** The map's zoom (whole levels) the data was made for; 0 for data that does not depend on the zoom. */
    val zoomLevelOfGeneration: Int = 0,
) {
    /** Whether the data carries stopover markers (a journey's data shows them only above zoom 13). */
    val isShowingStopovers: Boolean
        get() = locations.any { it.type == LocationParamsType.STOPOVER }

    /** The same data without its stopover markers. */
    fun withoutStopovers(): MapData =
        MapData(locations.filter { it.type != LocationParamsType.STOPOVER }, mapShapes, mapDataOrigin, zoomLevelOfGeneration)

    companion object {
        /**
         * The zoom levels at which a connection's data is made again: data made below one of them is made again once the
         * map's zoom reaches it (MapItemFilter).
         */
        val zoomLevels: List<Int> = listOf(8, 11, 14, 17)

        /** The markers and shapes of a map content as they stand. */
        fun forMapContent(context: Context, content: MapContent): MapData =
            MapData(content.locations, content.mapShapes, MapDataOrigin.MapContent)

        /** One marker for a favourite or history location, with its own map icon. */
        fun forSmartLocation(context: Context, smartLocation: SmartLocation, type: LocationParamsType): MapData {
            val location = smartLocation.location
            if (location.geoPoint == null) return MapData(mapDataOrigin = MapDataOrigin.SmartLocation)
            val params = LocationParams(
                location = location,
                type = type,
                bitmap = LocationResourceProvider(context, location).getMapBitmap(),
            )
            return MapData(listOf(params), emptyList(), MapDataOrigin.SmartLocation)
        }

        /**
         * A line per section of [connection] (from its departure over its polyline to its arrival, in the section's
         * colours) and markers for where it starts and ends. [zoomLevel] is the map's zoom the data is made for.
         */
        fun forConnection(context: Context, connection: Connection, zoomLevel: Float): MapData {
            val shapes = ArrayList<MapShape>()
            for (section in connection.sections) {
                val points = ArrayList<GeoPoint>()
                section.departureStop.location.geoPoint?.let { points.add(it) }
                points.addAll(section.gisData.allPoints)
                section.arrivalStop.location.geoPoint?.let { points.add(it) }
                if (points.size > 1) {
                    val style = section.overviewStyle
                    shapes.add(MapLine(points, style.backgroundColor, style.foregroundColor).apply { zIndex = style.zIndex })
                }
            }
            val locations = ArrayList<LocationParams>()
            connection.sections.firstOrNull()?.departureStop?.location?.takeIf { it.geoPoint != null }?.let {
                locations.add(LocationParams(location = it, type = LocationParamsType.START,
                    bitmap = LocationResourceProvider(context, "location_start").getMapBitmap()))
            }
            connection.sections.lastOrNull()?.arrivalStop?.location?.takeIf { it.geoPoint != null }?.let {
                locations.add(LocationParams(location = it, type = LocationParamsType.DESTINATION,
                    bitmap = LocationResourceProvider(context, "location_target").getMapBitmap()))
            }
            return MapData(locations, shapes, MapDataOrigin.Connection, zoomLevel.toInt())
        }

        /**
         * The line through the stops of [journey] in its colours, highlighted when [highlighted], and a stopover
         * marker at each stop.
         */
        fun forJourney(context: Context, journey: Journey, highlighted: Boolean): MapData {
            val stops = journey.stops?.toList().orEmpty()
            val points = stops.mapNotNull { it.location.geoPoint }
            val shapes = ArrayList<MapShape>()
            if (points.size > 1) {
                val style = journey.overviewStyle
                shapes.add(MapLine(points, style.backgroundColor, style.foregroundColor).apply {
                    zIndex = style.zIndex
                    highlight = highlighted
                })
            }
            val locations = stops.map { it.location }.filter { it.geoPoint != null }.map {
                LocationParams(location = it, type = LocationParamsType.STOPOVER,
                    bitmap = LocationResourceProvider(context, it).getMapBitmap())
            }
            return MapData(locations, shapes, MapDataOrigin.Journey)
        }
    }
}
