/*
 * Serializable holder of per-user settings; the greeting defaults to null, so decoding works
 * without it.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class UserProperties(
    val userGreeting: String? = null
)
