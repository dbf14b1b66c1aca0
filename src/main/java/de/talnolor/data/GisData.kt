/*
 * Holds a serializable route response, mapping short JSON keys to a context string, two flags,
 * altitude info, route segments and messages. Navigation elements are never serialized and default
 * to empty. Messages are reached by index, and navigation elements serve as the child message
 * holders.
 */
package de.talnolor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class GisData(
    @SerialName("ctx")
    val gisContext: String = "",
    @SerialName("getDscr")
    val isGetDescription: Boolean = false,
    @SerialName("getPly")
    val isGetPolyline: Boolean = false,
    @SerialName("altInf")
    val altitudeInfo: AltitudeInfo = AltitudeInfo(),
    @SerialName("segs")
    val segments: List<GisRouteSegment> = emptyList(),
    @Transient
    val navigationElements: List<NavigationElement> = emptyList(),
    @SerialName("msgs")
    val messages: List<Message> = emptyList(),
) : RecursiveMessageHolder {
    /**
     * Concatenates the points of all segments in order. It is computed once, on first access.
     */
    val allPoints by lazy {
        segments.flattenPoints()
    }

    /**
     * True whenever the context string is non-empty.
     */
    fun hasGisContext() = gisContext.isNotEmpty()

    override fun getChildMessageHolders(): List<NavigationElement> = navigationElements

    override fun getMessage(i: Int): Message = messages[i]

    override fun getMessageCount(): Int = messages.size
}
