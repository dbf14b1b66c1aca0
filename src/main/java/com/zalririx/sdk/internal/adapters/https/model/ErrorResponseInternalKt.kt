/*
 * Turns an internal error into a plain Exception, keeping its message and cause.
 */
package com.zalririx.sdk.internal.adapters.https.model

internal fun ErrorResponseInternal.toPublicException(): Exception {
    return Exception(message, throwable)
}
