/*
 * Pairs a currency with a value kept as a string; both default to null.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class Price (
    val currency: String? = null,
    val value: String? = null
)
