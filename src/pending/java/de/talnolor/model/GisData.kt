/*
 * Models the GIS part of a route as a serializable value whose JSON keys, such as ctx and segs,
 * map onto properties, each defaulted so absent keys decode to empty values. allPoints is built
 * from polylines through getAllPoints on first access, then cached. childMessageHolders exposes
 * navigationElements so RecursiveMessageHolder code can reach their messages too.
 */
package de.talnolor.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * navigationElements has no SerialName, so its property name is the JSON key; the delegated
 * allPoints is not serialized.
 */
@Serializable
data class GisData(
    /**
     * Internal routing context.
     */
    @SerialName("ctx")
    val gisContext: String = "",
    /**
     * get description elements
     */
    @SerialName("getDscr")
    val isGetDescription: Boolean = false,
    /**
     * get polyline
     */
    @SerialName("getPly")
    val isGetPolyline: Boolean = false,
    /**
     * Altitude information.
     */
    @SerialName("altInf")
    val altitudeInfo: AltitudeInfo = AltitudeInfo(),
    /**
     * Road segments forming the path of this route.
     */
    @SerialName("segs")
    val polylines: List<GisPolyline> = emptyList(),
    /**
     * Navigation action elements.
     */
    val navigationElements: List<NavigationElement> = emptyList(),
    /**
     * List of messages.
     */
    @SerialName("msgs")
    override val messages: List<Message> = emptyList()
) : RecursiveMessageHolder {

    /**
     * Check whether extended details are available for this route.
     *
     * @return `true` if details are provided.
     */
    fun areDetailsAvailable(): Boolean {
        // A missing ctx leaves the default empty string and gives false; any non-empty value, even
        // whitespace, gives true.
        return gisContext.isNotEmpty()
    }

    /**
     * List of all geo points forming this route.
     */
    val allPoints by lazy { polylines.getAllPoints() }

    /**
     * The navigation elements, which hold further messages.
     */
    override val childMessageHolders: List<NavigationElement>
        get() = navigationElements

}
