/*
 * Rebuilds a feature cache from the map's enabled quick selection items that are visible at the
 * given zoom level. It first drops cached entries whose id no longer belongs to a selected feature
 * and emits the remaining cached features. Then it fetches each selected feature in turn, storing
 * and emitting after every successful fetch. Emissions always carry all cached lists flattened
 * into one.
 */
package talnolor

import android.content.Context

import de.talnolor.maps.pojo.QuickSelectionItem

import kotlinx.coroutines.coroutineScope

public suspend fun MobilityMapState.loadQuickSelection(
    featureCache: FeatureCache,
    zoomLevel: Int,
    context: Context,
    filters: List<SFeatureFilter>,
) {
    coroutineScope {
        val selectedLocations: MutableList<QuickSelectionItem> = ArrayList()
        featureGroups.forEach { featureGroup ->
            val groupLayers: MutableList<QuickSelectionItem> = ArrayList()
            featureGroup.quickSelectionItem.forEach { quickSelectionItem ->
                if (quickSelectionItem.isEnabled && featureGroup.isItemEnabled(quickSelectionItem)) {
                    val layerRef = quickSelectionItem.layerRef
                    if (layerRef != null) {
                        val minZoom = layerRef.minZoomlevel ?: 0
                        val maxZoom = layerRef.maxZoomlevel ?: Int.MAX_VALUE
                        // Missing bounds mean unlimited; e.g. minZoom 10 with maxZoom null accepts
                        // zoom 10 and above but not 9.
                        if (zoomLevel <= maxZoom && minZoom <= zoomLevel) {
                            groupLayers.add(quickSelectionItem)
                        }
                    }
                }
            }
            selectedLocations.addAll(groupLayers)
        }

        val selectedFeatures = selectedLocations.map {
            it.layerRef?.geoFeature
        }.filterNotNull()

        val requestIds = selectedFeatures.map { it.id }
        // Keeps only ids still selected; removing through the keys view also drops their values
        // from the map.
        featureCache.features.keys
            .minus(requestIds)
            .also { removedKeys ->
                featureCache.features.keys.removeAll(removedKeys)
            }

        // notify
        featureCache.updates.emit(featureCache.features.values.toList().flatten())

        for (geoFeature in selectedFeatures) {
            val features = GeoFeatureRepository.fetchGeoRectFeatures(
                context,
                filters,
                geoFeature.query,
                geoFeature.provider,
                geoFeature.locationFilter,
                geoFeature.type
            )

            // A null result skips storing and emitting, so any earlier entry for this id stays
            // cached.
            if (features == null) {
                continue
            }

            featureCache.features[geoFeature.id] = features

            // notify
            featureCache.updates.emit(featureCache.features.values.toList().flatten())
        }
    }
}
