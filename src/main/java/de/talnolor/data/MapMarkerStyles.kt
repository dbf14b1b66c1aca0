package de.talnolor.data

class MapMarkerStyles(val templates: List<ContentStyleTemplate>) {

    val styleCache = mutableMapOf<Key, MapMarkerStyleConfig?>()

    fun getStyleConfig(templateId: String, zoom: Float): MapMarkerStyleConfig? {
        // Truncates toward zero, so 12.2 and 12.9 both become level 11+1 = 12 and share one cache
        // entry.
        val zoomLevel = zoom.toInt()
        val key = Key(templateId, zoomLevel)
        // A null result is looked up again on each call, because getOrPut treats a stored null as
        // absent.
        return styleCache.getOrPut(key) { findStyleConfig(templateId, zoomLevel) }
    }

    // Picks the config with the highest minimum zoom level that the given zoom level still reaches.
    fun findStyleConfig(templateId: String, zoomLevel: Int): MapMarkerStyleConfig? =
        templates
            .firstOrNull { it.id == templateId }
            ?.markerConfig
            ?.sortedBy { it.minZoomLevel }
            ?.lastOrNull { zoomLevel >= it.minZoomLevel }

    data class Key(val templateId: String, val zoomLevel: Int)
}
