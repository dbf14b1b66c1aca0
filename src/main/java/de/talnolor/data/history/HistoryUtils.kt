/*
 * Finds favorite connection requests whose start location lies near the given position, nearest
 * first.
 */
package de.talnolor.data.history

import de.talnolor.positioning.GeoPositioning
import de.talnolor.utils.distance

object HistoryUtils {
    @Suppress("SameParameterValue")
    @JvmStatic
    fun getNearbyFavorites(currentLocation: GeoPositioning?, maxDistance: Int, maxCount: Int): List<NearbyFavoriteItem> {
        // A null position yields an empty list. Items without a start geoPoint are dropped before
        // the comparator reads it with !!. Results are sorted by ascending distance and cut to
        // maxCount.
        return when {
            currentLocation == null -> emptyList()
            else                    -> {
                History.getConnectionRequestHistory()
                    .getItems()
                    .filter { it.isFavorite && (it.data.startLocation.geoPoint != null) && (distance(it.data.startLocation.geoPoint!!, currentLocation.point) <= maxDistance) }
                    .map { NearbyFavoriteItem(it) }
                    .sortedWith(Comparator<NearbyFavoriteItem> { a, b -> distance(a.data.startLocation.geoPoint!!, currentLocation.point).compareTo(distance(b.data.startLocation.geoPoint!!, currentLocation.point)) })
                    .take(maxCount)
            }
        }
    }
}
