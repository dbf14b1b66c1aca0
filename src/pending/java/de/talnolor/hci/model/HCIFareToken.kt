package de.talnolor.hci.model

import kotlinx.serialization.Serializable

/**
 * Fare token (HCIFareToken)
 */
@Serializable
class HCIFareToken(
    /**
     * List of action tokens (HCIFareTokenAction).
     */
    val actions: List<HCIFareTokenAction> = emptyList(),

    /**
     * Fare token modes (HciFareTokenMode)
     */
    val mode: HciFareTokenMode? = null,

    val num: Int? = null,

    val type: String? = null
)
