package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Output of HCISimpleTrainComposition service.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCISimpleTrainCompositionOutput")
class SimpleTrainCompositionOutput(
    /**
     * GroupIndex of compositions.
     */
    val groupL: List<Int> = emptyList(),
    /**
     * Composition direction.
     */
    val dir: Direction? = null
)
