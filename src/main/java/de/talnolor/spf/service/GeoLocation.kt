/*
 * Holds an optional latitude and longitude pair, where either coordinate may be null.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class GeoLocation(
    val lat: Double? = null,
    val lng: Double? = null
) {
    /**
     * The serializer is obtained through reflectiveSerializer().
     */
    companion object { fun serializer(): kotlinx.serialization.KSerializer<GeoLocation> = de.talnolor.data.json.reflectiveSerializer() }
}
