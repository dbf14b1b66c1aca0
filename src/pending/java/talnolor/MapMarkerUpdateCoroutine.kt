/*
 * Brings a live map's markers in line with a fresh map of journeys keyed by string. It removes
 * stale markers, updates the icons of kept ones and creates new ones, then fits the camera and
 * restarts or cancels the animation phase runner. The `ensureActive` calls between stages let
 * cancellation stop the work between stages.
 */
package talnolor

import de.talnolor.data.GeoPoint
import de.talnolor.data.MatchingJourney
import de.talnolor.maps.NearbyJourneyParams
import de.talnolor.maps.component.ZoomPositionBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal suspend fun LiveMapMarkerController.updateMarkers(journeys: Map<String, MatchingJourney>): Unit = coroutineScope {
    // For example, markers {a,b} and journeys {b,c} give remove {a}, update {b}, create {c}.
    val keysToRemove = markersByKey.keys - journeys.keys
    val keysToUpdate = markersByKey.keys.intersect(journeys.keys)
    val keysToCreate = journeys.keys - markersByKey.keys

    ensureActive()
    for (key in keysToRemove) {
        val marker = markersByKey[key] ?: continue
        // `processJourneyMarker` handles each marker whose key has disappeared from the new
        // journeys.
        processJourneyMarker(marker, key)
    }

    ensureActive()
    for (key in keysToUpdate) {
        val marker = markersByKey[key] ?: continue
        updateMarkerIcon(marker, journeys[key])
    }

    ensureActive()
    for (key in keysToCreate) {
        val nearbyJourney = journeys[key] ?: continue
        // Journeys without handle data, without a resolved product, or with a disabled product get
        // no marker.
        val journey = nearbyJourney.journey?.handle?.data ?: continue
        val product = iconResolver.value.resolveProduct(nearbyJourney.journey) ?: continue
        if (!product.enabled) continue
        val icon = iconResolver.value.resolveIcon(
            product,
            nearbyJourney,
            liveMapSettings?.hasConnectionFilter() == true
        )
        val markerParams = NearbyJourneyParams(
            nearbyJourney,
            icon.icon,
            icon.color,
            0,
            liveIconProvider.value.provideIcon(nearbyJourney, liveMapSettings?.hasConnectionFilter() == true, context),
            icon.style,
            product,
        )
        // Only marker creation switches to the main dispatcher; the other steps run in the
        // caller's context.
        withContext(Dispatchers.Main) {
            createJourneyMarker(markerParams, nearbyJourney)
        }
    }

    ensureActive()
    liveMapSettings?.let { settings ->
        val geoPoints = arrayListOf<GeoPoint>()
        if (settings.hasConnectionFilter()) {
            settings.connectionMapData?.get()?.let { geoPoints.addAll(LiveMapSettings.collectGeoPoints(it)) }
        }
        if (settings.hasJourneyFilter()) {
            settings.journeyMapData?.get()?.let { geoPoints.addAll(LiveMapSettings.collectGeoPoints(it)) }
        }
        // The camera moves only when the filters gave at least two points and the settings have
        // points of their own; those points are added to the bounds.
        if (geoPoints.size >= 2 && settings.geoPoints.isNotEmpty()) {
            geoPoints.addAll(settings.geoPoints)
            mapViewModel.moveCamera(
                ZoomPositionBuilder().setBoundsValue(*geoPoints.toTypedArray())
            )
        }
    }

    ensureActive()
    // When both jobs exist, the job is cancelled; otherwise the runner is reset, pending journeys
    // are cleared, and a new run starts in `GlobalScope` on the default dispatcher.
    if (phaseRunner.job != null && phaseRunner.activeJob != null) {
        phaseRunner.job?.cancel()
    } else {
        phaseRunner.reset()
        pendingJourneys.clear()
        phaseRunner.start(
            AnimateTrainsFunction(this@updateMarkers),
            DelayFunctionReference(this@updateMarkers),
            GlobalScope,
            Dispatchers.Default
        )
    }
}
