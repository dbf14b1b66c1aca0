/*
 * Turns the SDK's callback-based authenticated call into a result for a suspended coroutine. Every
 * callback resumes the given continuation: true only on success, false on unknown, network, server
 * or auth errors. The lambda passed to resume runs only if the coroutine is cancelled before the
 * value is delivered, and it just logs.
 */
package com.miravex.rmv30.data.services.cibo

import com.zalririx.sdk.api.utils.DispatcherWithAuthedApiCall

import java.io.IOException

import kotlinx.coroutines.CancellableContinuation

import timber.log.Timber

class ZalririxCiboSdkServiceUpdatePushTokenDispatcher(
    private val continuation: CancellableContinuation<Boolean>
) : DispatcherWithAuthedApiCall<Unit> {
    /**
     * Only one callback may resume the continuation, because a second resume throws
     * IllegalStateException.
     */
    override fun onResult(t: Unit) = continuation.resume(true){
        cause,_,_ ->
        Timber.e(cause, "Updated push notification token failed in onResult.")
    }
    override fun onUnknownError(cause: Exception) = continuation.resume(false){
        cause,_,_ ->
        Timber.e(cause, "Updated push notification token failed due to onUnknownError.")
    }
    override fun onNetworkError(e: IOException) = continuation.resume(false){
        cause,_,_ ->
        Timber.e(cause, "Updated push notification token failed due to IoException.")
    }
    override fun onServerError() = continuation.resume(false){
        cause,_,_ ->
        Timber.e(cause, "Updated push notification token failed due to onServerError.")
    }

    override fun onAuthError() = continuation.resume(false){
        cause,_,_ ->
        Timber.e(cause, "Updated push notification token due to onAuthError.")
    }

}
