/*
 * Serializable GeoJSON point, tagged "Point" for polymorphic serialization, that exposes its
 * coordinate array through GeoJsonPoint.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.GeoJsonPoint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Point")
internal data class GeoJsonPointRest(
    val coordinates: DoubleArray,
) :
    GeoJsonPoint {

    override fun coordinates(): DoubleArray {
        return coordinates
    }

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check keeps equality symmetric.
        if (javaClass != other?.javaClass) return false

        other as GeoJsonPointRest

        if (!coordinates.contentEquals(other.coordinates)) return false

        return true
    }

    /**
     * Content hashing matches the content-based equals, so equal points hash alike.
     */
    override fun hashCode(): Int {
        return coordinates.contentHashCode()
    }
}
