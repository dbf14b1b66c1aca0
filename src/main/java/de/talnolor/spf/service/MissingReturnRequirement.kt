/*
 * Serializable record of name, actual_value and message, each defaulting to null.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class MissingReturnRequirement(
    val name: String? = null,
    val actual_value: String? = null,
    val message: String? = null,

    )
