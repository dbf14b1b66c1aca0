/*
 * Stores each received string as the captured builder's map marker content style template id.
 */
package de.talnolor.data

private class MapMarkerContentStyleTemplateIdSetter(private val `$location`: Location.Builder) : (String) -> Unit {
    override fun invoke(it: String) {
        `$location`.setMapMarkerContentStyleTemplateId(it)
    }
}
