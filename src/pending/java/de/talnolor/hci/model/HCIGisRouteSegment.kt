package de.talnolor.hci.model

import kotlinx.serialization.Serializable

/**
 * Information about a segment of a route (HCIGisRouteSegment)
 */
@Serializable
class HCIGisRouteSegment(
    /**
     * List of edges (HCIGisEdge)
     */
    val edgeL: List<HCIGisEdge> = emptyList(),

    /**
     * List of messages (HCIMessage)
     */
    val msgL: List<HCIMessage> = emptyList(),

    val rRefL: List<Int> = emptyList(),

    val dirTx: String? = null,

    val dist: Int? = null,

    val durS: String? = null,

    val icoX: Int? = null,

    /**
     * Maneuver type
     */
    val man: HCIManeuverType = HCIManeuverType.NO,

    /**
     * Maneuver text
     */
    val manTx: String? = null,

    val name: String? = null,

    val ori: HCIOrientation = HCIOrientation.U,

    val polyE: Int? = null,

    val polyS: Int? = null,

    val rNum: String? = null,

    /**
     * Route type
     */
    val rType: HCIRouteType = HCIRouteType.U,

    val targetName: String? = null
)
