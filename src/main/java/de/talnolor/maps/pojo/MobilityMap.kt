package de.talnolor.maps.pojo

import kotlinx.serialization.Serializable

/**
 * The mobility part of a map configuration, in the form of its sibling [LiveMap]. The quick selection groups become
 * the map's filter buttons; the location groups are the layers the map loads locations for.
 */
@Serializable
data class MobilityMap(
    var enabled: Boolean = false,
    val quickSelectionGroup: List<QuickSelectionGroup> = emptyList(),
    val locationGroup: List<LocationGroup> = emptyList(),
    val hideFlyoutStationtable: Boolean = false,
)
