/*
 * Bundles a MapMode and an alternative flag into one comparable value.
 */
package talnolor

import de.talnolor.maps.pojo.MapMode

data class MapParams(val mode: MapMode,
                     val alternative: Boolean)
