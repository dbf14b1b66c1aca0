/*
 * Extensions that move between RequestError values, RequestException and Kotlin Result, and that
 * map an error to a string resource key.
 */
@file:JvmName("RequestErrorUtilKt")

package de.talnolor.utils

import de.talnolor.data.request.RequestError
import de.talnolor.data.request.RequestException

/**
 * E.g. a connection error with message "x" gives "haf_error_code_SERVER_CONNECTION_ERROR_x"; other
 * codes give only "haf_error_code_<CODE>".
 */
fun RequestError.getMessageIdentifierForRequestError(): String {
    val tail = if (this.code == RequestError.ErrorCode.SERVER_CONNECTION_ERROR) "_${this.message}" else ""
    return "haf_error_code_${this.code.name}$tail"
}

/**
 * Returns null when the error holds no error, so callers can continue with a success path.
 */
fun <T> RequestError.toFailure(): Result<T>? = if (hasError()) Result.failure(RequestException(this)) else null

/**
 * A RequestException yields its own wrapped error; any other throwable gets the fallback code and
 * message.
 */
@JvmOverloads
fun Throwable.toRequestError(
    fallbackMessage: String = localizedMessage.orEmpty(),
    fallbackErrorCode: RequestError.ErrorCode = RequestError.ErrorCode.CGI_FAIL
): RequestError = when (this) {
    is RequestException -> this.requestError
    else -> RequestError(fallbackErrorCode, fallbackMessage)
}

fun <T> RequestError.ErrorCode.toFailure() = Result.failure<T>(RequestException(this, null))
