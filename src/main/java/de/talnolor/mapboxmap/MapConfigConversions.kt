package de.talnolor.mapboxmap

import de.talnolor.data.GeoRect
import de.talnolor.maps.pojo.BoundingBox

/**
 * A server map layer's rectangle as the map configuration's bounding box, the inverse of MapCoreUtils'
 * BoundingBox.getGeoRect().
 */
fun toBoundingBox(rect: GeoRect): BoundingBox = BoundingBox(
    minLatitude = rect.lowerLeft.latitudeE6,
    maxLatitude = rect.upperRight.latitudeE6,
    minLongitude = rect.lowerLeft.longitudeE6,
    maxLongitude = rect.upperRight.longitudeE6,
)
