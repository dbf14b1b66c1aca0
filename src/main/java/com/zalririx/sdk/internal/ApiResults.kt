/*
 * Turns the outcome of an API request into the public ApiResult and its error kinds.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.error.AuthError
import com.zalririx.sdk.api.error.CommonErrors
import com.zalririx.sdk.api.error.NetworkError
import com.zalririx.sdk.api.error.NotFoundError
import com.zalririx.sdk.api.error.ServerError
import com.zalririx.sdk.api.error.UnknownError
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpRequest
import java.io.IOException
import retrofit2.Response

/**
 * An IOException of a network failure is kept; otherwise one is built from the message. An unknown
 * failure keeps its throwable when it is an Exception; otherwise a new Exception carries the
 * message with the throwable as cause, e.g. for an Error. Every other kind becomes ServerError.
 */
internal fun ErrorResponseInternal.toCommonError(): CommonErrors = when (kind) {
    ErrorResponseInternal.Kind.NETWORK_ERROR -> NetworkError(throwable as? IOException ?: IOException(message))
    ErrorResponseInternal.Kind.AUTH_ERROR -> AuthError
    ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> NotFoundError
    ErrorResponseInternal.Kind.UNKNOWN_ERROR -> UnknownError(throwable as? Exception ?: Exception(message, throwable))
    else -> ServerError
}

/**
 * Left becomes Failure with the mapped error, Right becomes Success with the value.
 */
internal fun <T> Either<ErrorResponseInternal, T>.toApiResult(): ApiResult<T, CommonErrors> = when (this) {
    is Either.Left -> ApiResult.Failure(value.toCommonError())
    is Either.Right -> ApiResult.Success(value)
}

/**
 * Runs the Retrofit call through HttpRequest and converts its Either outcome, so callers only see
 * ApiResult with CommonErrors.
 */
internal suspend fun <T> apiCall(block: suspend () -> Response<T>): ApiResult<T, CommonErrors> =
    HttpRequest.execute(block).toApiResult()

internal suspend fun <T> pagedApiCall(block: suspend () -> Response<List<T>>): ApiResult<PagedContainer<T>, CommonErrors> =
    HttpRequest.executePaged(block).toApiResult()

/**
 * The transform runs only on Success; a Failure is returned as the same instance.
 */
internal inline fun <T, R, E> ApiResult<T, E>.map(transform: (T) -> R): ApiResult<R, E> = when (this) {
    is ApiResult.Success -> ApiResult.Success(transform(data))
    is ApiResult.Failure -> this
}
