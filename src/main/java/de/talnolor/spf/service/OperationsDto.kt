/*
 * Serializable wrapper for a nullable list of operations.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class OperationsDto(
    val operations: List<OperationResponseDto>? = null
) {
    /**
     * Serializer is supplied by reflectiveSerializer.
     */
    companion object { fun serializer(): kotlinx.serialization.KSerializer<OperationsDto> = de.talnolor.data.json.reflectiveSerializer() }
}
