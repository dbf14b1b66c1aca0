/*
 * Holds the connection and journey chosen for the map, with their map data held only weakly. Each
 * filter counts as active only when its object is set and the followed train's live map enables
 * it. collectGeoPoints flattens a MapData's line points and location points into one list.
 */
package talnolor

import de.talnolor.data.Connection
import de.talnolor.data.GeoPoint
import de.talnolor.data.Journey
import de.talnolor.maps.MapLine
import de.talnolor.maps.data.MapData
import java.lang.ref.WeakReference

data class ConnectionJourneyFilter(
    val connectionFilter: Connection?,
    val connectionMapData: WeakReference<MapData?>?,
    val journeyFilter: Journey?,
    val journeyMapData: WeakReference<MapData?>?,
    val geoPoints: List<GeoPoint>,
    val liveMapState: FollowedTrain?,
) {
    /**
     * This is false when liveMapState or its liveMap is null, since a null flag compared with true
     * gives false.
     */
    val hasConnectionFilter: Boolean
        get() = this.connectionFilter != null &&
                this.liveMapState?.liveMap?.connectionFilter == true

    val hasJourneyFilter: Boolean
        get() = this.journeyFilter != null &&
                this.liveMapState?.liveMap?.journeyFilter == true

    companion object {
        fun MapData.collectGeoPoints(): ArrayList<GeoPoint> {
            val geoPoints = arrayListOf<GeoPoint>()
            for (shape in mapShapes) {
                if (shape is MapLine) {
                    geoPoints.addAll(shape.lineAsList)
                }
                // The location points are added once per shape
                for (params in locations) {
                    val geoPoint = params.location.geoPoint
                    if (geoPoint != null) {
                        geoPoints.add(geoPoint)
                    }
                }
            }
            return geoPoints
        }
    }
}
