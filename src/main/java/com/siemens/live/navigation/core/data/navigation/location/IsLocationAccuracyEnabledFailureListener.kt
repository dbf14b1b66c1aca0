/*
 * Ends a suspended accuracy check with false when the Play Services task fails, so a failure reads
 * as poor accuracy instead of throwing. The exception itself is not passed on.
 */
package com.siemens.live.navigation.core.data.navigation.location

import com.google.android.gms.tasks.OnFailureListener

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

private class IsLocationAccuracyEnabledFailureListener(
    private val continuation: CancellableContinuation<Boolean>,
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        continuation.resume(false)
    }
}
