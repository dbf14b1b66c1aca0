package de.talnolor.maps.pojo

/**
 * A map element shown only between two zoom levels; null for no lower or upper limit.
 */
interface Zoomable {
    var minZoomlevel: Int?
    var maxZoomlevel: Int?
}
