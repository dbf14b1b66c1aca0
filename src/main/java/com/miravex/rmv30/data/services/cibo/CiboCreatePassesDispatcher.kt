/*
 * Turns the callback-based pass creation of the SDK User into a suspending function. The private
 * dispatcher receives the SDK's callback and resumes the suspended coroutine: with the Pass on
 * success, or otherwise with a CheckInException whose message names the failure, keeping the
 * IOException or other Exception as the cause where one is given.
 */
package com.miravex.rmv30.data.services.cibo

import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.services.User

import java.io.IOException

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import timber.log.Timber

/**
 * Holds the continuation of a single createPass call; resuming that continuation a second time
 * throws IllegalStateException.
 */
private class CiboCreatePassesDispatcher(private val continuation: Continuation<Pass>) :
    User.CreatePassDispatcher {
    override fun onResult(t: Pass) {
        continuation.resume(t)
    }

    override fun onAlreadyExists() {
        continuation.resumeWithException(CheckInException("Pass already exists."))
    }

    override fun onAuthError() {
        continuation.resumeWithException(CheckInException("Authentication error during pass creation."))
    }

    override fun onNetworkError(e: IOException) {
        continuation.resumeWithException(CheckInException("Network error during pass creation.", e))
    }

    override fun onNotFound() {
        continuation.resumeWithException(CheckInException("Pass not found during creation."))
    }

    override fun onPassActiveOnAnotherDevice() {
        continuation.resumeWithException(CheckInException("Pass is active on another device."))
    }

    override fun onPassCannotBeCreated() {
        continuation.resumeWithException(CheckInException("Cannot create pass."))
    }

    override fun onPersonalDataNotMatchingCardData() {
        continuation.resumeWithException(CheckInException("Personal data does not match card data."))
    }

    override fun onServerError() {
        continuation.resumeWithException(CheckInException("Server error during pass creation."))
    }

    override fun onUnknownError(cause: Exception) {
        continuation.resumeWithException(CheckInException("Unknown error during pass creation.", cause))
    }

    override fun onZoneNotFound() {
        continuation.resumeWithException(CheckInException("Zone not found during pass creation."))
    }
}

/**
 * Starts creation with a new dispatcher and suspends until it calls back. The cancellation handler
 * only logs, and a resume arriving after cancellation is ignored by the cancelled continuation.
 */
suspend fun User.createPass(pass: Pass, ): Pass = suspendCancellableCoroutine { continuation ->
    this.createPass(pass, CiboCreatePassesDispatcher(continuation))
    continuation.invokeOnCancellation {
        Timber.d(it, "Create pass canceled")
    }
}
