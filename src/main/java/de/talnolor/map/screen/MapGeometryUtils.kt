/*
 * Tells whether a map geometry has a non-null icon resource name.
 */
package de.talnolor.map.screen

import de.talnolor.data.MapGeometry

object MapGeometryUtils {

    @JvmStatic
    fun hasIconResName(geometry: MapGeometry): Boolean = geometry.iconResName != null
}
