/*
 * A serializable geometry made of several lines, each one a list of GeoPoints.
 */
package talnolor

import de.talnolor.data.GeoPoint
import kotlinx.serialization.Serializable

@Serializable
public data class MultiLineString(val coordinates: List<List<GeoPoint>>) : Geometry2()
