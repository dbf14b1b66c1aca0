/*
 * An open SerializationException subtype carrying a message and optional cause.
 */
package com.zalririx.sdk.internal.utils

import kotlinx.serialization.SerializationException

open class UnknownTypeException(
    message: String,
    cause: Throwable? = null,
) : SerializationException(message, cause)
