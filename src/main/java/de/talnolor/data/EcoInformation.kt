/*
 * Holds an optional eco rating and a CO2 emission that uses -1.0 for unset, with value-based
 * equality and hashing over both fields.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable

/**
 * Eco information.
 *
 * @property rating The eco rating.
 * @property cO2Emission The CO2 emission, -1.0 if not set.
 */
@Serializable
class EcoInformation(
    val rating: Int? = null,
    val cO2Emission: Double = -1.0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EcoInformation) return false

        if (rating != other.rating) return false
        // Using compareTo instead of == makes NaN equal to NaN and keeps 0.0 apart from -0.0,
        // which is consistent with the Double.hashCode used below.
        return cO2Emission.compareTo(other.cO2Emission) == 0
    }

    override fun hashCode(): Int {
        var result = rating?.hashCode() ?: 0
        result = 31 * result + cO2Emission.hashCode()
        return result
    }

    override fun toString(): String {
        return "EcoInformation(rating=$rating, cO2Emission=$cO2Emission)"
    }
}
