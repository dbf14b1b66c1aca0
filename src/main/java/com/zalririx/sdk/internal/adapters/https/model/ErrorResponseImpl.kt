/*
 * Concrete error built either from a deserialized response or from a caught throwable. It is
 * sorted into a Kind based mainly on its status.
 */
package com.zalririx.sdk.internal.adapters.https.model

import java.io.IOException
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonObject

@Serializable
internal class ErrorResponseImpl(
    status: Int,
    code: Int,
    message: String?,
    data: JsonObject? = null,
) : ErrorResponseInternal(status, code, message, data) {

    // Not part of the serialized form; only set when built from a throwable
    @Transient
    override var throwable: Throwable? = null
        private set

    /**
     * Errors built from a throwable get -1 for status and code, so kind skips every status branch
     * and lands on NETWORK_ERROR or UNKNOWN_ERROR.
     */
    constructor(throwable: Throwable) : this(
        status = -1,
        code = -1,
        message = throwable.message,
    ) {
        this.throwable = throwable
    }

    override val kind: Kind
        get() {
            return when {
                // Status checks run before the throwable check, so any status listed here decides
                // the kind on its own.
                status == 401 || status == 403 -> Kind.AUTH_ERROR
                status in 500..511 -> Kind.SERVER_ERROR
                status == 404 -> Kind.NOT_FOUND_ERROR
                status == 400 -> Kind.BAD_REQUEST_ERROR
                status == 409 -> Kind.CONFLICT_ERROR
                status == 422 -> Kind.WORKFLOW_ERROR
                // Reached only when the status matches none of the branches above, e.g. status -1
                // from the throwable constructor wrapping an IOException.
                throwable is IOException -> Kind.NETWORK_ERROR
                else -> Kind.UNKNOWN_ERROR
            }
        }

    override val isMadeFromThrowable
        get() = throwable != null

    override fun toString(): String {
        // The data payload is left out of this string.
        return "ErrorResponseImpl(status=$status, code=$code, message=$message, throwable=$throwable)"
    }
}
