package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only minZoom is required; absent enum fields fall back to OFF, N and NONE.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIMapMarkerConfig")
class MapMarkerConfig(
        val minZoom: Int,
        val cluIcoX: Int? = null,
        val cluMode: ClusterMode2 = ClusterMode2.OFF,
        val icoSize: IconSize = IconSize.N,
        val icoSizeFav: IconSize? = null,
        val ovlType: OverlayType = OverlayType.NONE
)
