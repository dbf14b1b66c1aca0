/*
 * Holds an operator's name, which may be null, and an optional URL.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

@Serializable
public data class Operator(
    val name: String?,
    val url: String? = null
)
