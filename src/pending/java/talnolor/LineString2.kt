/*
 * Line string geometry serialized under the name "LineString", whose equality and hash code depend
 * only on its coordinate list.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Line string geometry made of a list of coordinates.
 */
@Serializable
@SerialName("LineString")
class LineString2(val coordinates: List<Position>) : Geometry2() {

    /**
     * Instances are equal when their coordinate lists are equal, matching the hash code below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LineString2) return false

        if (coordinates != other.coordinates) return false

        return true
    }

    override fun hashCode(): Int {
        return coordinates.hashCode()
    }

    override fun toString(): String {
        return "LineString(coordinates=$coordinates)"
    }
}
