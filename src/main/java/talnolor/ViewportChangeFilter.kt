package talnolor

import de.talnolor.data.GeoRect

/**
 * Returns Unit, so observers learn only that something changed.
 */
object ViewportChangeFilter : (GeoRect?, Float?) -> Unit {
    override fun invoke(
        geoRect: GeoRect?,
        zoomLevel: Float?
    ) {
        // only signals a change of bounds or zoom, the values themselves are not used
    }
}
