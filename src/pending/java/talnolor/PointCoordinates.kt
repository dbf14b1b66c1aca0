/*
 * Serializable point geometry that wraps one GeoPoint, using "Point" as its polymorphic serial
 * name.
 */
package talnolor

import de.talnolor.data.GeoPoint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Point")
data class PointCoordinates(val coordinates: GeoPoint) : Geometry() {
    override fun toString(): String = "Point(coordinates=$coordinates)"
}
