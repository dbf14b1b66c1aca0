/*
 * Holds a geographic rectangle as its lower-left and upper-right GeoPoint corners, built from
 * those points, from four integer coordinates, or from a list of points through buildBoundingBox.
 * Containment and the center use the corners' integer fields, while the double getters return
 * whatever double values the corner points hold.
 */
package de.talnolor.data

import de.talnolor.proguard.KeepFields
import de.talnolor.utils.buildBoundingBox

/**
 * Rechteck in geografischen Koordinaten.
 */
@KeepFields
class GeoRect(val lowerLeft: GeoPoint, val upperRight: GeoPoint) {

    constructor(
        lowerLeftLatitudeE6: Int,
        lowerLeftLongitudeE6: Int,
        upperRightLatitudeE6: Int,
        upperRightLongitudeE6: Int,
    ) : this(
        GeoPoint(lowerLeftLatitudeE6, lowerLeftLongitudeE6),
        GeoPoint(upperRightLatitudeE6, upperRightLongitudeE6),
    )

    /**
     * Both edges are inclusive and a null point is never contained; the test assumes the
     * lower-left corner has the smaller value on each axis.
     */
    operator fun contains(point: GeoPoint?): Boolean {
        return if (point != null) {
            lowerLeft.latitudeE6 <= point.latitudeE6 && point.latitudeE6 <= upperRight.latitudeE6 && lowerLeft.longitudeE6 <= point.longitudeE6 && point.longitudeE6 <= upperRight.longitudeE6
        } else
            false
    }

    /**
     * Berechnet den Mittelpunkt
     */

    val center: GeoPoint
        get() {
            // Integer division truncates, so latitudes 1 and 4 give a center latitude of 2.
            return GeoPoint(
                (lowerLeft.latitudeE6 + upperRight.latitudeE6) / 2, (lowerLeft.longitudeE6 + upperRight.longitudeE6) / 2
            )
        }

    val leftLongitude: Double
        get() {
            // Returns the corner's stored double, which can carry more precision than
            // leftLongitudeE6.
            return lowerLeft.longitude
        }

    val leftLongitudeE6: Int
        get() {
            return lowerLeft.longitudeE6
        }

    val lowerLatitude: Double
        get() {
            return lowerLeft.latitude
        }

    val lowerLatitudeE6: Int
        get() {
            return lowerLeft.latitudeE6
        }

    fun toArray(): Array<GeoPoint> {
        return arrayOf(lowerLeft, upperRight)
    }

    val rightLongitude: Double
        get() {
            return upperRight.longitude
        }

    val rightLongitudeE6: Int
        get() {
            return upperRight.longitudeE6
        }

    override fun toString(): String {
        return "($lowerLeft, $upperRight)"
    }

    val upperLatitude: Double
        get() {
            return upperRight.latitude
        }

    val upperLatitudeE6: Int
        get() {
            return upperRight.latitudeE6
        }

    companion object {
        /**
         * Berechnet das Bounding Rect um gegebene Punkte.
         *
         * @param bounds die Punkte, für die das Rect berechnet werden soll
         * @return das Bounding Rect
         * @see GeoUtils.buildBoundingBox
         */
        fun createBoundingRect(bounds: List<GeoPoint>): GeoRect {
            // Index 0 becomes the lower-left corner and index 1 the upper-right, so the returned
            // array must hold at least two points in that order.
            val boundingRect = buildBoundingBox(*bounds.toTypedArray())
            return GeoRect(boundingRect[0], boundingRect[1])
        }
    }
}
