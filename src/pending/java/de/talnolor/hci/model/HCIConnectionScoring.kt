package de.talnolor.hci.model

import kotlinx.serialization.Serializable

/**
 * type is required, and a missing conScoreL decodes as an empty list, not null.
 */
@Serializable
class HCIConnectionScoring(
    val type: ConnectionScoringType,
    /**
     *  list of scores
     */
    val conScoreL: List<ConScoreItem> = listOf(),
    val icoX: Int? = null,
    val name: String? = null,
)
