package de.talnolor.maps.pojo

import kotlinx.serialization.Serializable

/**
 * One map of a map configuration file (the `map` list of [MapConfigurations]), in the form of its siblings [LiveMap]
 * and [MobilityMap]: its name, its modes (the first one, or [defaultModeId], is shown first), its live, mobility,
 * reachability, walk circle and network layer parts, its bounding boxes and the switches of the map screen's features.
 */
@Serializable
data class Map(
    val name: String = "",
    val modes: MutableList<@Serializable(with = MapModeSerializer::class) MapMode> = ArrayList(),
    var defaultModeId: String? = null,
    var livemap: LiveMap? = null,
    var mobilitymap: MobilityMap? = null,
    val reachability: Reachability? = null,
    var networkLayer: NetworkHaitiLayer? = null,
    val walkCircles: WalkCircleConf? = null,
    val boundingBox: BoundingBox = BoundingBox(),
    val boundingBoxMax: BoundingBox = BoundingBox(),
    val showFavorites: Boolean = false,
    val saveSettingsPersistent: Boolean = false,
    val showTakeMeThere: Boolean = false,
    val tripSearchEnabled: Boolean = false,
    val locationSearchEnabled: Boolean = false,
    val settingsScreenEnabled: Boolean = false,
    val externalProductFilterEnabled: Boolean = false,
    val rotationEnabled: Boolean = false,
    val tiltEnabled: Boolean = false,
    val currentPositionEnabled: Boolean = false,
    val longClickEnabled: Boolean = false,
    val quickWalkButtonEnabled: Boolean = false,
    val showBoundingBoxEnabled: Boolean = false,
    val showListFlyoutEnabled: Boolean = false,
    val qrCodeEnabled: Boolean = false,
    val materialSwitcherEnabled: Boolean = false,
    val initialZoomCurrentPositionEnabled: Boolean = false,
    val bookTaxiEnabled: Boolean = false,
)
