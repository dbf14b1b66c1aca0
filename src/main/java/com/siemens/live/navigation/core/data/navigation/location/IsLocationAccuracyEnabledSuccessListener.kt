/*
 * Resumes a suspended coroutine with the accuracy flag it receives when invoked as a Boolean
 * function. It must be invoked at most once, because resuming a continuation twice throws.
 */
package com.siemens.live.navigation.core.data.navigation.location

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

private class IsLocationAccuracyEnabledSuccessListener(
    private val continuation: CancellableContinuation<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(isGoodAccuracy: Boolean) {
        continuation.resume(isGoodAccuracy)
    }
}
