/*
 * Declares a sealed, serializable geometry type that extends GeometryBase and has a fixed serial
 * name.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.haconmap.api.geojson.Geometry")
sealed class Geometry2 : GeometryBase()
