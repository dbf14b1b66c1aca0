package talnolor

import android.content.Context
import android.graphics.Point
import android.view.ViewConfiguration
import de.talnolor.data.GeoPoint
import de.talnolor.maps.NearbyJourneyParams
import de.talnolor.maps.component.MapComponent
import de.talnolor.maps.events.JourneyGeoEvent
import de.talnolor.maps.marker.MapMarker
import de.talnolor.maps.pojo.LiveMap
import kotlin.math.hypot

/**
 * Utility class for components which use map.
 * Holds helper methods.
 */
object MapJourneyUtils {
    /**
     * Returns all journeyParams from the given markers that are close to the geopoint which is associated to the given
     * geoEvent. It can happen, that more than one marker is given, because it is possible, that more than one journey
     * is close to the clicked geopoint.
     */
    @JvmStatic
    fun findNearbyJourneys(
        geoEvent: JourneyGeoEvent,
        mapJourneys: List<MapMarker>,
        mapComponent: MapComponent,
        context: Context
    ): ArrayList<NearbyJourneyParams> {
        // Without a pixel projection the search centres on pixel (0, 0).
        var point =
            mapComponent.toPixels(geoEvent.geoPoint, null)
        if (point == null) {
            point = Point(0, 0)
        }

        // find GeoPoints for Pixels using Pixels +- touchSlop
        val touchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
        // Corners of a square of ±touchSlop pixels around the tap, converted to map coordinates.
        var gp1 = mapComponent.fromPixels(
            point.x - touchSlop,
            point.y - touchSlop
        )
        if (gp1 == null) {
            // A corner that cannot be converted falls back to GeoPoint(0, 0).
            gp1 = GeoPoint(0, 0)
        }
        var gp2 = mapComponent.fromPixels(
            point.x + touchSlop,
            point.y + touchSlop
        )
        if (gp2 == null) {
            gp2 = GeoPoint(0, 0)
        }
        // highestDistance is half of distance between gp1 and gp2
        val highestDistance = hypot(
            (gp2.latitudeE6 - gp1.latitudeE6).toDouble(), (gp2.longitudeE6 - gp1.longitudeE6).toDouble()
        ) / 2
        val journeyMarkers: MutableList<MapMarker> =
            ArrayList()
        for (marker in mapJourneys) {
            val distance = hypot(
                (geoEvent.geoPoint.latitudeE6 - marker.position.latitudeE6).toDouble(),
                (geoEvent.geoPoint.longitudeE6 - marker.position.longitudeE6).toDouble()
            )
            // Strictly less, so a marker exactly on the radius is left out. Several markers can
            // match.
            if (distance < highestDistance) {
                journeyMarkers.add(marker)
            }
        }
        val journeyParams =
            ArrayList<NearbyJourneyParams>()
        for (marker in journeyMarkers) {
            // Markers without journeyParams are dropped; with no match the list is empty.
            marker.journeyParams?.let { journeyParams.add(it) }
        }
        return journeyParams
    }

    /**
     * checks if a live map is currently visible.
     */
    @JvmStatic
    fun isLiveMapVisible(
        livemap: LiveMap?,
        followedTrain: FollowedTrain?,
        connectionJourneyFilter: ConnectionJourneyFilter?
    ): Boolean {
        if (livemap == null) {
            // Without a live map configuration only a followed train counts as visible.
            return followedTrain != null && followedTrain.isFollowed
        }
        // A filter object that exists but is empty hides the live map even while a train is
        // followed. A null filter object passes this check.
        if ((livemap.journeyFilter || livemap.connectionFilter) &&
            connectionJourneyFilter != null &&
            !connectionJourneyFilter.hasJourneyFilter() &&
            !connectionJourneyFilter.hasConnectionFilter()
        ) {
            return false
        }
        // Visible when enabled, not behind a button or toolbox toggle, every configured filter is
        // set, and a train object exists but is not followed. Otherwise only a followed train
        // counts.
        return if (livemap.enabled && !livemap.livemapButton && !livemap.toolboxToggle
            && (!livemap.connectionFilter || connectionJourneyFilter != null && connectionJourneyFilter.hasConnectionFilter())
            && (!livemap.journeyFilter || connectionJourneyFilter != null && connectionJourneyFilter.hasJourneyFilter()) &&
            followedTrain != null && !followedTrain.isFollowed
        ) {
            true
        } else followedTrain != null && followedTrain.isFollowed
    }
}
