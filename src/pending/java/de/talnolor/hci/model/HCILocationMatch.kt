package de.talnolor.hci.model

import kotlinx.serialization.Serializable

/**
 * When decoding, a missing locL becomes an empty list and a missing state becomes U.
 */
@Serializable
public data class HCILocationMatch(
    val locL: List<Location2> = listOf(),
    val field: MatchField? = null,
    val state: MatchState = MatchState.U
) {
    public companion object
}
