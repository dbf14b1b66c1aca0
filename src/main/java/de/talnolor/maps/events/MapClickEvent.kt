/*
 * Geo event for a map click; @JvmOverloads lets Java callers omit isLong, which defaults to false.
 */
package de.talnolor.maps.events

import de.talnolor.data.GeoPoint

class MapClickEvent @JvmOverloads constructor(geoPoint: GeoPoint, val isLong: Boolean = false) : GeoEvent(geoPoint)
