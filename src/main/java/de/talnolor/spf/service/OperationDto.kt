/*
 * Serializable pair of an operation name and optional parameters, which default to null when
 * omitted.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class OperationDto(val operation: String, val parameters: OperationParameters? = null) {
    /**
     * The serializer comes from the shared reflectiveSerializer helper, typed to this class.
     */
    companion object { fun serializer(): kotlinx.serialization.KSerializer<OperationDto> = de.talnolor.data.json.reflectiveSerializer() }
}
