package de.talnolor.hci.model

import kotlinx.serialization.Serializable

/**
 * Named FEL as on the wire; an absent key yields an empty list.
 */
@Serializable
data class HCIFareCommon(
    val FEL: List<HCIFareEntity> = emptyList(),
)
