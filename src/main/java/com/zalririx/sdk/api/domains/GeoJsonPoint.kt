/*
 * Represents a geographic point as an array of coordinates.
 */
package com.zalririx.sdk.api.domains

import com.zalririx.sdk.internal.domains.GeoJsonPointRest
import kotlin.jvm.JvmStatic

interface GeoJsonPoint {

    fun coordinates(): DoubleArray

    companion object {
        /**
         * The array is built longitude first, then latitude, which follows GeoJSON order.
         */
        @JvmStatic
        fun create(longitude: Double, latitude: Double): GeoJsonPoint =
            GeoJsonPointRest(doubleArrayOf(longitude, latitude))
    }
}
