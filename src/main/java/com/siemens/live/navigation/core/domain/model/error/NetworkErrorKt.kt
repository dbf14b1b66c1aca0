/*
 * Maps integer HTTP status codes onto NetworkError; JvmName fixes the Java facade class name.
 */
@file:JvmName("NetworkErrorKt")

package com.siemens.live.navigation.core.domain.model.error

/**
 * For example, 503 lies in 500..599 and yields SERVER_ERROR, while 302 yields UNKNOWN.
 */
fun Int.toNetworkError(): NetworkError {
    return when (this) {
        400 -> NetworkError.BAD_REQUEST
        401 -> NetworkError.UNAUTHORIZED
        403 -> NetworkError.FORBIDDEN
        404 -> NetworkError.NOT_FOUND
        408 -> NetworkError.REQUEST_TIMEOUT
        413 -> NetworkError.PAYLOAD_TOO_LARGE
        429 -> NetworkError.TOO_MANY_REQUESTS
        in 500..599 -> NetworkError.SERVER_ERROR
        else -> NetworkError.UNKNOWN
    }
}
