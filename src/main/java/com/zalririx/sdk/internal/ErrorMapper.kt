/*
 * Turns an error answer of the API into an ErrorResponse: the server's error body when it sent
 * one, else the status line.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import retrofit2.Response

internal object ErrorMapper {
    fun toErrorResponse(response: Response<*>): ErrorResponseImpl {
        val body = response.errorBody()?.use { it.string() }.orEmpty()
        val fields = runCatching { SerializationJson.json.parseToJsonElement(body).jsonObject }.getOrNull()
        return ErrorResponseImpl(
            status = response.code(),
            code = fields?.get("code")?.jsonPrimitive?.intOrNull ?: -1,
            message = fields?.get("message")?.jsonPrimitive?.contentOrNull ?: response.message(),
            data = fields?.get("data") as? JsonObject,
        )
    }
}
