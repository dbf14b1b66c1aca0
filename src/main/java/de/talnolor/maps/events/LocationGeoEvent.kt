/*
 * Pairs a location with its parameters; a location without a geoPoint falls back to GeoPoint(0,
 * 0).
 */
package de.talnolor.maps.events

import de.talnolor.maps.LocationParams
import de.talnolor.data.GeoPoint
import de.talnolor.data.Location

class LocationGeoEvent(val location: Location, val locationParams: LocationParams) : GeoEvent(location.geoPoint ?: GeoPoint(0, 0))
