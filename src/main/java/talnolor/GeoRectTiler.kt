/*
 * Splits a geographic bounding box into rows of 128-pixel tiles at the given zoom. Each tile
 * becomes a ClusterBuilder for its geographic bounds. The box corners are projected to pixels, and
 * tiles are laid out from one tile before the box's top-left edge. Odd tile rows are offset by
 * half a tile, giving a staggered grid.
 */
package talnolor

import de.talnolor.data.GeoRect
import kotlin.math.ceil
import kotlin.math.max

class GeoRectTiler(val zoom: Float, val boundingBox: GeoRect) {
    val tileSize: Double = 128.0

    fun computeTiles(): ArrayList<ArrayList<ClusterBuilder>> {
        val result: ArrayList<ArrayList<ClusterBuilder>> = ArrayList()
        val sphericalMercatorRectD = SphericalMercator(zoom.toInt(), 512)
        val project = sphericalMercatorRectD.toPixel(boundingBox.lowerLeft)
        val project2 = sphericalMercatorRectD.toPixel(boundingBox.upperRight)
        // Top comes from the upper-right corner and bottom from the lower-left, so the rectangle
        // spans the box in pixel space.
        val rectD = RectD(project.x, project2.y, project2.x, project.y)
        // Starts one tile before the tile holding the left edge, clamped at 0. A left edge of 300
        // gives ceil(2.34) - 1 = 2, so 256, and 0 gives 0.
        val startTileX: Double = tileSize * max(ceil(rectD.left / tileSize) - 1, 0.0)
        val tileYStart = max(ceil(rectD.top / tileSize) - 1, 0.0)
        val startTileY: Double = tileSize * tileYStart
        var tileY = tileYStart.toInt()
        var row = 0
        do {
            val tileRow = ArrayList<ClusterBuilder>()
            val currentY: Double = startTileY + row * tileSize
            var tileX: Int = 0
            var currentX: Double
            // Both loops run at least once. A row ends only after a tile starting at or beyond the
            // right edge has been added, and rows end the same way at the bottom.
            do {
                currentX = startTileX + tileX * tileSize
                // Every other row is shifted by half a tile
                if (tileY % 2 != 0) {
                    currentX -= tileSize / 2
                }
                val liquidTile = RectD(currentX, currentY, currentX + tileSize, currentY + tileSize)
                val northWest = sphericalMercatorRectD.toGeoPoint(PointD(liquidTile.left, liquidTile.top))
                val southEast = sphericalMercatorRectD.toGeoPoint(PointD(liquidTile.right, liquidTile.bottom))
                // Bounds are west longitude, south latitude, east longitude and north latitude,
                // built from the tile's pixel corners.
                val bounds = RectD(northWest.longitude, southEast.latitude, southEast.longitude, northWest.latitude)
                tileRow.add(ClusterBuilder(bounds))
                tileX++
            } while (currentX < rectD.right)
            result.add(tileRow)
            row++
            tileY++
        } while (currentY < rectD.bottom)
        return result
    }
}
