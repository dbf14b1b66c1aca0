/*
 * Wraps a GeoJSON object with an id, an optional title and an optional url, and exposes style
 * values taken from its "style" member. Every style property delegates to one JsonCssStyle built
 * at construction from that member and the snippet.
 */
package de.talnolor.data

import org.json.JSONObject

/**
 * Map geometry given as GeoJSON, styled by its optional "style" object.
 */
class MapGeometry(
        val id: String,
        val geoJson: JSONObject,
        val title: String? = null,
        val url: String? = null,
        snippet: String? = null
) : MapGeometryStyle {

    /**
     * optJSONObject yields null when geoJson has no "style" object.
     */
    private val style = JsonCssStyle(geoJson.optJSONObject(MapGeometry.STYLE), snippet)
    /**
     * Computed once from title, url, the GeoJSON's string form and id, and a null title or url
     * contributes the text "null". Later changes to geoJson do not update this hash or equality.
     */
    private val hash = (title + url + geoJson + id).hashCode()

    override fun equals(other: Any?): Boolean = other is MapGeometry && other.hash == hash
    override fun hashCode(): Int = hash

    override val strokeColor: Int? get() = style.strokeColor
    override val strokeWidth: Int? get() = style.strokeWidth
    override val strokeOpacity: Double? get() = style.strokeOpacity
    override val fillColor: Int? get() = style.fillColor
    override val fillOpacity: Double? get() = style.fillOpacity
    override val iconResName: String? get() = style.iconResName
    override val zIndex: Int? get() = style.zIndex

    companion object {
        const val STYLE = "style"
    }

}
