/*
 * Serializable time span whose from and to strings may each be absent.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class TimeRange(
    val from: String? = null,
    val to: String? = null
)
