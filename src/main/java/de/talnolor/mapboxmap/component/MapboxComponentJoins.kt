package de.talnolor.mapboxmap.component

import android.content.Context
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import de.talnolor.mapboxmap.geojson.MapboxMapGeometry
import de.talnolor.mapboxmap.location.TalnolorLocationProvider
import de.talnolor.mapboxmap.marker.AdditionalMarkerData
import de.talnolor.mapboxmap.marker.MapboxJourneyMarker
import de.talnolor.mapboxmap.marker.MapboxMapLocationMarker

/*
 * The names under which MapboxMapComponent calls members of its markers, geometries and location
 * provider.
 */

internal fun AdditionalMarkerData.markerKey(): String = markerId

internal fun TalnolorLocationProvider.lastKnownPoint(): Point? = lastLocation

internal fun MapboxMapGeometry.layerIds(): List<String> = layerIds

internal fun MapboxMapGeometry.zIndex(): Int? = zIndex

internal fun MapboxMapGeometry.matchesFeatures(features: List<Feature>): Boolean = containsFeatures(features)

internal fun MapboxJourneyMarker.addToMap(context: Context, mapboxMap: MapboxMap?, annotationManager: PointAnnotationManager?) =
    attach(context, mapboxMap, annotationManager)

internal fun MapboxMapLocationMarker.addToMap(context: Context, mapboxMap: MapboxMap?, annotationManager: PointAnnotationManager?) =
    attachToMap(context, mapboxMap, annotationManager)

internal fun MapboxMapLocationMarker.removeFromStyle(style: Style) = removeIconFromStyle(style)

/**
 * A journey marker moves its annotations to each new position at once (setPosition), so no move
 * animation is ever running that could be cancelled.
 */
internal fun MapboxJourneyMarker.cancelAnimation() = Unit
