/*
 * Describes a parameter as a serializable record with raw JSON enum values.
 */
package de.talnolor.spf.service

import kotlinx.serialization.json.JsonElement as JsonObjectWrapper
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so an empty JSON object decodes.
 */
@Serializable
data class ParameterDto (
    val name: String? = null,
    val description: String? = null,
    val type: String? = null,
    val required: Boolean? = null,
    val enumValues: List<JsonObjectWrapper>? = null,
)
