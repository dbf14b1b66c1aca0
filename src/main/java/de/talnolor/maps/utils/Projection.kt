package de.talnolor.maps.utils

import android.graphics.Point
import android.graphics.Rect
import de.talnolor.data.GeoPoint
import de.talnolor.data.GeoRect

/**
 * Converts between geo coordinates, screen pixels and absolute pixels at a given zoom level.
 */
interface Projection {
    /**
     * @return the current zoom level of the map.
     */
    val zoomLevel: Int

    /**
     * @return the size of the internal absolute coordinates system on zoom level 0
     */
    fun getBaseMapSize(): Int

    /**
     * @param point     GeoPoint
     * @param outPoint  Point
     * @return pixels on screen
     */
    fun toPixels(point: GeoPoint, outPoint: Point? = null): Point

    /**
     * @param point     GeoPoint
     * @param outPoint  Point
     * @param zoomLevel zoom level. Defaults to current zoom level
     * @return pixels on given zoom level
     */
    fun toAbsolutePixels(point: GeoPoint, outPoint: Point? = null, zoomLevel: Int = this.zoomLevel): Point

    /**
     * @param x x on screen
     * @param y y on screen
     * @return GeoPoint
     */
    fun fromPixels(x: Float, y: Float): GeoPoint {
        // Screen positions are resolved at the current zoom level.
        return toGeoPoint(x, y, zoomLevel)
    }

    /**
     * @param x x on screen
     * @param y y on screen
     * @param zoomLevel zoom level
     * @return GeoPoint at the given position on the given zoom level
     */
    fun toGeoPoint(x: Float, y: Float, zoomLevel: Int): GeoPoint

    /**
     * @param zoomLevel zoom level
     * @return total size in pixels of the map (all tiles together)
     */
    fun getMapSize(zoomLevel: Int = this.zoomLevel): Int {
        // Each zoom level doubles the size, e.g. base 256 at zoom 3 gives 2048; the result stays
        // valid only while it fits in an Int.
        return getBaseMapSize() shl zoomLevel
    }

    /**
     * @param geoRect the bounding box to convert into a [Rect] in pixels
     * @return the bounding box on the current projection
     */
    fun toPixels(geoRect: GeoRect): Rect {
        val lowerLeftPixel = toPixels(geoRect.lowerLeft, null)
        val upperRightPixel = toPixels(geoRect.upperRight, null)
        // Screen y grows downward, so the upper right point gives the top edge and the lower left
        // point the bottom.
        return Rect(lowerLeftPixel.x, upperRightPixel.y, upperRightPixel.x, lowerLeftPixel.y)
    }
}
