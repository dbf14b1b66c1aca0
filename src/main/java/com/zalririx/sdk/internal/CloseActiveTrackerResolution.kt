/*
 * Offered while tracking is blocked by a tracker open on another device: invoking it closes that
 * tracker.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.tracking.NotReadyResolution

internal class CloseActiveTrackerResolution(
    private val action: CloseActiveTrackerUseCase.CloseAction,
) : NotReadyResolution.CloseTracker() {
    override fun invoke(callback: ((success: Boolean) -> Unit)?) = action.close(callback)
}
