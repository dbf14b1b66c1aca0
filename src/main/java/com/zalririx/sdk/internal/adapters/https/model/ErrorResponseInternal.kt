/*
 * Abstract layer that adds an error category, an optional cause, and a flag telling whether the
 * error came from a throwable rather than a response.
 */
package com.zalririx.sdk.internal.adapters.https.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
internal abstract class ErrorResponseInternal(
    status: Int,
    code: Int,
    message: String?,
    data: JsonObject?,
) : ErrorResponse(status, code, message, data) {

    enum class Kind {
        BAD_REQUEST_ERROR,
        CONFLICT_ERROR,
        AUTH_ERROR,
        NETWORK_ERROR,
        SERVER_ERROR,
        NOT_FOUND_ERROR,
        WORKFLOW_ERROR,
        UNKNOWN_ERROR;

    }

    /**
     * Subclasses derive this category, for example from the HTTP status.
     */
    abstract val kind: Kind

    abstract val throwable: Throwable?

    abstract val isMadeFromThrowable: Boolean
}
