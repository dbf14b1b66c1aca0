package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An Element of a Preselection Graph
 * @param id ID des Knotens
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIPreselectionNode")
class PreselectionNode(
    val loc: Location2,
    val edges: List<HCIPreselectionEdge> = emptyList(),
    /**
     * ID des Knotens
     */
    val id: String? = null,
) {
    /**
     * Decoding requires loc. Missing edges give an empty list, and a missing id gives null.
     */
    companion object 
}
