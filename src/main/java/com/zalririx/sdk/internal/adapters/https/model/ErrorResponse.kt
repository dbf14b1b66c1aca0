/*
 * Serializable error payload holding an HTTP status, an error code, an optional message and
 * optional JSON data. Subclasses add classification on top of it.
 */
package com.zalririx.sdk.internal.adapters.https.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
internal open class ErrorResponse(
    val status: Int,
    val code: Int,
    val message: String?,
    val data: JsonObject?,
) {
    companion object {
        /**
         * Shared fallback error that uses -1 for both status and code.
         */
        val unknownError = ErrorResponse(
            status = -1,
            code = -1,
            message = "unknown error",
            data = null
        )
    }
}
