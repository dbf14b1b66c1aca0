/*
 * Serializable response holding a single required operation identifier string.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class OperationIdResponseDto(val operationId: String) {
    /**
     * Same serializer pattern as OperationDto, built with reflectiveSerializer.
     */
    companion object { fun serializer(): kotlinx.serialization.KSerializer<OperationIdResponseDto> = de.talnolor.data.json.reflectiveSerializer() }
}
