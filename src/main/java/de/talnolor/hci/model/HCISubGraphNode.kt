package de.talnolor.hci.model

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding fails if either is missing.
 */
@Serializable
class HCISubGraphNode(
    val subGraphX: Int,
    val viewNodes: List<HCIViewNode>,
)
