/*
 * Serializable record of a usage operation: string timestamps, state, fail reason and an untyped
 * JSON payload, with every field nullable and defaulting to null.
 */
package de.talnolor.spf.service

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.Serializable

@Serializable
data class UsageOperationDto(
    val createdAt: String? = null,
    val modifiedAt: String? = null,
    val acceptedAt: String? = null,
    val failedAt: String? = null,
    val failReason: String? = null,
    val operationUid: String? = null,
    val source: String? = null,
    val operationState: OperationState? = null,
    val operation: String? = null,
    val payload: JsonObject? = null,
) {
    /**
     * serializer() hands back whatever reflectiveSerializer() builds for this class.
     */
    companion object { fun serializer(): kotlinx.serialization.KSerializer<UsageOperationDto> = de.talnolor.data.json.reflectiveSerializer() }
}
