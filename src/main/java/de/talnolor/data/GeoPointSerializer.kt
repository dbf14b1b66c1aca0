/*
 * Writes a GeoPoint as two ints in a row, latitudeE6 and then longitudeE6, and reads them back in
 * that order. The descriptor is a class descriptor named "GeoPoint" with no elements declared.
 */
package de.talnolor.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class GeoPointSerializer : KSerializer<GeoPoint> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("GeoPoint")

    /**
     * Reads in the same order that encodeValue writes. Swapping either side would swap latitude
     * and longitude without raising an error.
     */
    override fun deserialize(decoder: Decoder) = GeoPoint(
        decoder.decodeInt(), decoder.decodeInt()
    )

    fun encodeValue(encoder: Encoder, value: GeoPoint) {
        encoder.encodeInt(value.latitudeE6)
        encoder.encodeInt(value.longitudeE6)
    }

    override fun serialize(encoder: Encoder, value: GeoPoint) {
        encodeValue(encoder, value)
    }
}
