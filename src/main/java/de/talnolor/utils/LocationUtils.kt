/*
 * Collects small location helpers: favourite stations from the station history, a current-position
 * location of type 98, products filtered by a class mask, accuracy reading and sorting by
 * distance.
 */
package de.talnolor.utils

import android.content.Context
import android.text.TextUtils
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.Product
import de.talnolor.data.history.History
import de.talnolor.data.history.SmartLocation
import de.talnolor.positioning.GeoPositioning

object LocationUtils {
    @JvmStatic
    fun getFavoriteStations() = History.getStationHistory().items
            .filter { item -> item.isFavorite }
            .map { item -> (item.data as SmartLocation).location }

    @JvmStatic
    fun createCurrentPosition(context: Context) = Location(context.getString(R.string.haf_current_position), 98)

    /**
     * @param location Location whose products are filtered
     * @param productMask Product class mask the product classes must lie within
     * @param strict if true, only products whose icon has a short text are returned
     */
    @JvmStatic
    @JvmOverloads
    fun getProductsForClass(location: Location, productMask: Int, strict: Boolean = false): List<Product> {
        // A product is kept only when all of its class bits lie inside the mask. Example: class
        // 0b0110 with mask 0b0111 is kept, but with mask 0b0100 it is dropped. Class 0 always
        // passes.
        return location.products.filter { product ->
            (product.productClass and productMask) == product.productClass &&
                (!strict || !TextUtils.isEmpty(product.icon.shortText))
        }
    }

    @JvmStatic
    fun getAccuracyInMeters(positioning: GeoPositioning?): Int? {
        // Accuracy is returned only when it is measured in meters; any other accuracy type gives
        // null.
        return if (positioning == null || positioning.accuracyType != GeoPositioning.AccuracyType.METERS) {
            null
        } else positioning.accuracy
    }

    class DistanceComparator : Comparator<Location> {
        private val mOwnPoint: de.talnolor.data.GeoPoint

        constructor(ownPosition: GeoPositioning) { mOwnPoint = ownPosition.getPoint() }

        constructor(ownPoint: de.talnolor.data.GeoPoint) { mOwnPoint = ownPoint }

        override fun compare(left: Location, right: Location): Int {
            // A location without a geoPoint counts as Int.MAX_VALUE, so it sorts after every
            // located one. Two such locations compare as equal.
            return (left.geoPoint?.let { distance(it, this.mOwnPoint) } ?: Int.MAX_VALUE) - (right.geoPoint?.let { distance(it, this.mOwnPoint) } ?: Int.MAX_VALUE)
        }
    }

}
