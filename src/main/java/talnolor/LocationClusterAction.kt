/*
 * Turns a list of map locations into the markers to show and posts them, with the raw input, to
 * the view model's live data. At a stored zoom of 19 or more the list passes through unchanged.
 * Below that, the visible bounds are cut into tiles, each location goes to the first tile
 * containing it, and each tile builds group clusters. Ungrouped locations within 64 projected
 * pixels of a same-group cluster are absorbed into it, and each cluster that absorbed something
 * gets a badge bitmap with a summed count. Pending and resource data are posted on every call,
 * even when zoom level or bounds are missing.
 */
package talnolor

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import de.talnolor.data.Location
import de.talnolor.data.Resource
import de.talnolor.maps.LocationParams
import de.talnolor.utils.LocationResourceProvider
import java.util.Vector
import androidx.core.graphics.TypefaceCompat

/**
 * zoom, fixed at construction, only chooses between pass-through and clustering; the view model's
 * current zoom level drives tiling and projection.
 */
class LocationClusterAction(
    private val viewModel: MobilityMapSource,
    private val zoom: Float?,
    private val context: Context
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // A null value stays null: clustering then yields an empty list and the resource gets an
        // empty Vector.
        val pois = value as List<LocationParams>?
        val zoomLevel = viewModel.mapViewModel.zoomLevel.value
        val boundingBox = viewModel.mapViewModel.visibleBounds.value
        if (zoomLevel != null && boundingBox != null) {
            // At zoom 19 or above, e.g. 19.5, the raw list is shown; at 18 it is clustered.
            val list: List<LocationParams>? = if (!(zoom!! < 19f)) {
                pois
            } else {
                // Tiles are flattened into one list, and the first match wins, so a location on a
                // shared edge goes to the earlier tile.
                val clusters = GeoRectTiler(zoomLevel, boundingBox).computeTiles().flatten()
                val config = ClusterIconStyle(context)
                val newPois = ArrayList<LocationParams>()
                if (pois != null) {
                    pois.forEach { poi ->
                        val geoPoint = poi.location.geoPoint
                        // Locations without a geo point are neither clustered nor kept, so they
                        // are missing from the clustered result.
                        if (geoPoint != null) {
                            val c = clusters.firstOrNull { it.contains(geoPoint) }
                            if (c != null) {
                                c.allLocations.add(poi)
                                c.locationsByGroup.getOrPut(LocationGroups.groupKey(poi.location)) { ArrayList() }.add(poi)
                            } else {
                                // Locations outside every tile are shown on their own.
                                newPois.add(poi)
                            }
                        }
                    }
                    // Each tile must build its clusters before its clusters and ungroupedLocations
                    // are read below.
                    clusters.forEach { c ->
                        c.buildClusters(1)
                    }
                    // Collects the ungrouped locations of all tiles into one list that the
                    // absorption pass removes from.
                    val clusteredPois = ArrayList<LocationParams>().let { list ->
                        clusters.forEach { c -> list += c.ungroupedLocations }
                        ArrayList(list)
                    }
                    // The 64 threshold below is measured in this projection's pixel space at the
                    // integer zoom level.
                    val proj = SphericalMercator(zoomLevel.toInt(), 512)
                    clusters.forEach { cluster ->
                        cluster.clusters.forEach { (key, poi) ->
                            val g = poi.location.geoPoint ?: return@forEach
                            val c = proj.toPixel(g)
                            // An explicit iterator lets matched locations be removed while
                            // scanning.
                            val it = clusteredPois.iterator()
                            while (it.hasNext()) {
                                val drop = it.next()
                                // Only locations with the same group key as the cluster may join
                                // it.
                                if (LocationGroups.groupKey(drop.location) != key) continue
                                val dropPoint = drop.location.geoPoint ?: continue
                                val dropPixel = proj.toPixel(dropPoint)
                                val dx = dropPixel.x - c.x
                                val dy = dropPixel.y - c.y
                                // E.g. dx 30 and dy 40 give 50, within 64, so the location joins;
                                // dx 60 and dy 40 give about 72 and it stays separate.
                                val dist = kotlin.math.sqrt(dx * dx + dy * dy)
                                if (dist <= 64) {
                                    (poi.clusteredLocations as MutableList<Location>).add(drop.location)
                                    // Removal means a location joins at most one cluster and is
                                    // not emitted again among the leftovers.
                                    it.remove()
                                }
                            }
                        }
                    }
                    clusters.forEach { cluster ->
                        cluster.clusters.forEach { (_, poi) ->
                            poi.clusteredLocations.takeIf { it.isNotEmpty() }?.let { locations ->
                                val first = locations[0]
                                val provider = LocationResourceProvider(config.context, first)
                                val circleColor = ClusterIconStyle.ClusterColors.getBadgeColor(config.context, first)
                                val textColor = ClusterIconStyle.ClusterColors.getTextColor(config.context, first)
                                val paint = TextPaint().apply {
                                    isAntiAlias = true
                                    color = textColor
                                    this.textSize = config.textSize
                                    typeface = TypefaceCompat.create(config.context, Typeface.DEFAULT, Typeface.BOLD)
                                }
                                // Sums CURRENTLY_AVAILABLE_BOOKEES over the absorbed locations,
                                // counting 1 when absent or not a number; values 3, absent and "x"
                                // give 5.
                                val label = locations
                                    .sumOf {
                                        try {
                                            it.contentStyle?.attributes?.get("CURRENTLY_AVAILABLE_BOOKEES")?.toInt() ?: 1
                                        } catch (_: Exception) {
                                            1
                                        }
                                    }
                                    .toString()
                                val textWidth = paint.measureText(label).toInt()
                                val drawable = provider.getMapDrawable()
                                // Left padding, text, gap, one marker circle and right padding
                                // side by side; the height is the marker diameter.
                                val width =
                                    config.iconPaddingLeft + textWidth + config.iconTextPadding + config.markerDiameter + config.iconPaddingRight
                                poi.bitmap = config.renderer.renderBitmap(
                                    width,
                                    config.markerDiameter,
                                    0,
                                    0,
                                    1f,
                                    RoundedBadgeDrawer(
                                        width,
                                        config.markerDiameter,
                                        config,
                                        drawable,
                                        paint,
                                        label,
                                        circleColor
                                    )
                                )
                            }
                        }
                        // Every cluster of the tile is emitted, with or without a bitmap.
                        newPois += cluster.clusters.map { it.value }
                    }
                    // Leftover ungrouped locations come after all clusters.
                    newPois += clusteredPois
                }
                newPois
            }
            // When zoom level or bounds are missing, resultData is not updated.
            viewModel.resultData.postValue(list)
        }
        // pendingData always gets the raw input, with null replaced by an empty list.
        viewModel.pendingData.postValue(pois ?: emptyList<LocationParams>())
        val resource: Resource<List<LocationParams>>
        if (pois != null) {
            resource = Resource.success(pois)
        } else {
            // A null input is reported as success with an empty Vector, not as an error.
            resource = Resource.success(Vector<LocationParams>())
        }
        viewModel.resourceData.postValue(resource)
    }
}
