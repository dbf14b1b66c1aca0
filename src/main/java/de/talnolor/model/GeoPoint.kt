/*
 * Stores a serializable coordinate as integer micro-degrees, serialized under lat and lon, and
 * converts to and from degrees with the factor 1E6. The Double constructor truncates toward zero,
 * so 52.5000009 becomes 52500000, and the getters divide back. isValid rejects the exact origin
 * and values outside its latitude and longitude bounds, while equality and hashing use both
 * integer fields.
 */
package de.talnolor.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @param latitudeE6 The latitude of this GeoPoint, in micro-degrees  (degrees * 1E6).
 * @param longitudeE6 The longitude of this GeoPoint, in micro-degrees (degrees * 1E6).
 */
@Serializable
data class GeoPoint(@SerialName("lat") val latitudeE6: Int, @SerialName("lon") val longitudeE6: Int) {
    /**
     * Creates a new Geopoint with the given latitude and longitude in degrees.
     *
     * @param latitude The latitude of this GeoPoint in degrees.
     * @param longitude The longitude of this GeoPoint in degrees.
     */
    constructor(latitude: Double, longitude: Double) : this((latitude * MERCATOR_FACTOR).toInt(), (longitude * MERCATOR_FACTOR).toInt())

    /**
     * @return The longitude in degrees.
     */
    fun getLongitude(): Double = longitudeE6 / MERCATOR_FACTOR

    /**
     * @return The latitude in degrees.
     */
    fun getLatitude(): Double = latitudeE6 / MERCATOR_FACTOR

    /** Validates coordinates for SQRT(-1)-Island */
    fun isValid(): Boolean =
        !((latitudeE6 == 0 && longitudeE6 == 0) ||
                latitudeE6 > +90_000_000 || latitudeE6 < -90_000_000 ||
                longitudeE6 >= +360_000_000 || longitudeE6 < -180_000_000)

    /**
     * Compares only the integer micro-degree fields, so degree inputs that truncate to the same
     * integers compare equal.
     */
    override fun equals(other: Any?): Boolean =
        this === other ||
                (other is GeoPoint) &&
                latitudeE6 == other.latitudeE6 &&
                longitudeE6 == other.longitudeE6

    /**
     * Combines both fields as lat*31 + lon, matching equals.
     */
    override fun hashCode(): Int = latitudeE6.hashCode() * 31 + longitudeE6.hashCode()

    /**
     * Prints raw micro-degrees, for example [52500000, 13400000], not degrees.
     */
    override fun toString(): String = "[$latitudeE6, $longitudeE6]"

    companion object {
        private const val MERCATOR_FACTOR = 1E6
    }
}
