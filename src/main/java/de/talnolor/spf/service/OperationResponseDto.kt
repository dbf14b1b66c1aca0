/*
 * Serializable record of one operation; only steps is non-null, defaulting to an empty list.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class OperationResponseDto(
    val operation: String? = null,
    val parameters: List<ParameterDto>? = null,
    val steps: List<String> = emptyList(),
    val style: ButtonStyle? = null
)
