/*
 * Pairs optional cancellation terms with an optional fee Price for serialization.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class Cancellation(
    val terms: String? = null,
    val fees: Price? = null,
)
