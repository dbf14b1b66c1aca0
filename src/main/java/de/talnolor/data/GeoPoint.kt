/*
 * Represents a geographic point whose identity is its latitude and longitude in integer millionths
 * of a degree, the form used for serialization, while also keeping double-degree values for
 * reading. Equality, hashing and the string form use only the integer values.
 */
package de.talnolor.data

import android.location.Location
import com.google.gson.annotations.SerializedName
import de.talnolor.proguard.KeepFields
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@KeepFields
@Serializable
class GeoPoint(
    @SerializedName("lat")
    @SerialName("lat")
    val latitudeE6: Int,

    @SerializedName("lon")
    @SerialName("lon")
    val longitudeE6: Int,
) {

    /**
     * Derived from the integer fields; the double constructor then replaces these with its exact
     * inputs.
     */
    private var _latitude: Double = latitudeE6 / MERCATOR_FACTOR
    private var _longitude: Double = longitudeE6 / MERCATOR_FACTOR

    /**
     * toInt truncates toward zero, so 52.5200009 becomes 52520000 while latitude still returns
     * 52.5200009.
     */
    constructor(latitude: Double, longitude: Double) : this(
        (latitude * MERCATOR_FACTOR).toInt(),
        (MERCATOR_FACTOR * longitude).toInt(),
    ) {
        _latitude = latitude
        _longitude = longitude
    }

    constructor(location: Location) : this(location.latitude, location.longitude)

    /**
     * Points that differ by less than the integer resolution compare equal even if their double
     * getters differ.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is GeoPoint) {
            return false
        }
        return longitudeE6 == other.longitudeE6 && latitudeE6 == other.latitudeE6
    }

    /**
     * toString prints only the integer fields, so this hash stays consistent with equals.
     */
    override fun hashCode(): Int {
        return toString().hashCode()
    }

    val longitude: Double
        get() {
            return _longitude
        }

    val latitude: Double
        get() {
            return _latitude
        }

    val isValid: Boolean
        get() {
            // Check for default values
            if (latitudeE6 == 0 && longitudeE6 == 0) {
                return false
            }

            // Boundaries: latitude within +/-90, longitude from -180 up to below 360
            return latitudeE6 <= 90 * MERCATOR_FACTOR && latitudeE6 >= -90 * MERCATOR_FACTOR && longitudeE6 < 360 * MERCATOR_FACTOR && longitudeE6 >= -180 * MERCATOR_FACTOR
        }

    override fun toString(): String {
        return "[$latitudeE6, $longitudeE6]"
    }

    companion object {

        private const val MERCATOR_FACTOR = 1E6

    }

}
