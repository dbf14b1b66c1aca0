/*
 * Network failure kinds: HTTP status categories plus connectivity, serialization and unknown
 * causes.
 */
package com.siemens.live.navigation.core.domain.model.error

enum class NetworkError : Error {
    BAD_REQUEST,
    UNAUTHORIZED,
    FORBIDDEN,
    NOT_FOUND,
    REQUEST_TIMEOUT,
    TOO_MANY_REQUESTS,
    NO_INTERNET,
    PAYLOAD_TOO_LARGE,
    SERVER_ERROR,
    SERIALIZATION,
    UNKNOWN
}
