/*
 * Geo event for a dragged marker's point, adding no fields of its own.
 */
package de.talnolor.maps.events

import de.talnolor.data.GeoPoint

class MarkerDragEvent(geoPoint: GeoPoint) : GeoEvent(geoPoint)
