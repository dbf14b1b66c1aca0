/*
 * Closes the tracker that is open for the user on another device, so this one can check in.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.internal.adapters.https.ZalririxApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CloseActiveTrackerUseCase(
    private val api: ZalririxApi,
    private val scope: CoroutineScope,
    private val deviceId: String,
    private val journeyTracking: () -> JourneyTrackingImpl,
) {
    fun interface CloseAction {
        fun close(callback: ((success: Boolean) -> Unit)?)
    }

    /**
     * Nothing happens until close is called; each call launches its own lookup and close in scope.
     */
    fun closeActiveTracker(): CloseAction = CloseAction { callback ->
        scope.launch {
            // True only when both the lookup of the active tracker and its closing succeed; any
            // failed request gives false.
            val closed = when (val active = apiCall { api.getActiveTracker(deviceId) }) {
                is ApiResult.Success -> apiCall { api.closeTracker(active.data.id) } is ApiResult.Success
                is ApiResult.Failure -> false
            }
            // The caller hears the result first. Only a successful close triggers a sync of
            // journey tracking, so this device picks up the freed state.
            callback?.invoke(closed)
            if (closed) journeyTracking().sync()
        }
    }
}
