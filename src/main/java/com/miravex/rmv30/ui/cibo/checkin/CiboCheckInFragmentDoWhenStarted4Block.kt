/*
 * Hands each terms-input visibility value from the view model to its collector, dropping a
 * collector call still running when a newer value arrives.
 */
package com.miravex.rmv30.ui.cibo.checkin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// Collects the visibility of the terms input while the view is started.
class CiboCheckInFragmentDoWhenStarted4Block (
    private val checkInFragment: CiboCheckInFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        // Suspends until the flow completes or the surrounding started block is cancelled.
        checkInFragment.viewModel.isTermsUserInputVisible.collectLatest(
            CiboTermsAndPrivacyContainerVisibility(checkInFragment)::invoke)
    }
}
