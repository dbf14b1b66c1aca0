/*
 * Runs the coroutine form of a request for a caller that passed a dispatcher, and hands the
 * outcome to the dispatcher's callback for it.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.error.AuthError
import com.zalririx.sdk.api.error.NetworkError
import com.zalririx.sdk.api.error.NotFoundError
import com.zalririx.sdk.api.error.UnknownError
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.api.utils.Dispatcher
import com.zalririx.sdk.api.utils.DispatcherWithAuthedApiCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Bridges ApiResult-returning calls to the callback-style Dispatcher API.
 */
internal class DispatcherBridge(val scope: CoroutineScope) {
    fun <T> dispatch(dispatcher: Dispatcher<T>, call: suspend () -> ApiResult<T, Any>) {
        // The call and the delivery run in the same coroutine of scope, so callbacks come on that
        // scope's dispatcher.
        scope.launch { deliver(dispatcher, call()) }
    }

    /**
     * Network and unknown errors hand on the exception they carry.
     */
    fun <T> deliver(dispatcher: Dispatcher<T>, result: ApiResult<T, Any>) {
        when (result) {
            is ApiResult.Success -> dispatcher.onResult(result.data)
            is ApiResult.Failure -> when (val cause = result.cause) {
                is NetworkError -> dispatcher.onNetworkError(cause.cause)
                is UnknownError -> dispatcher.onUnknownError(cause.cause)
                // Only a dispatcher that also implements DispatcherWithAuthedApiCall gets
                // onAuthError; any other gets onServerError. The elvis only fires when the cast
                // fails, since onAuthError returns Unit.
                AuthError -> (dispatcher as? DispatcherWithAuthedApiCall<T>)?.onAuthError() ?: dispatcher.onServerError()
                // NotFoundError goes to onNotFound only when the dispatcher implements
                // Dispatcher.NotFound; otherwise it is reported as a server error.
                NotFoundError -> (dispatcher as? Dispatcher.NotFound)?.onNotFound() ?: dispatcher.onServerError()
                else -> dispatcher.onServerError()
            }
        }
    }
}
