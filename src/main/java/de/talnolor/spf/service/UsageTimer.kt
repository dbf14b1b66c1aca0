/*
 * Serializable timer settings: a reference time string, a countdown flag defaulting to false, and
 * an optional prefix.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class UsageTimer(
    val referenceTime: String? = null,
    val countDown : Boolean = false,
    val prefix : String? = null
)
