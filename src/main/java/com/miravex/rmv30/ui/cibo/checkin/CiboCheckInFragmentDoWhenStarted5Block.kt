/*
 * Hands each "terms already accepted" visibility value to its collector, cancelling an unfinished
 * collector call once a newer value arrives.
 */
package com.miravex.rmv30.ui.cibo.checkin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// Collects the visibility of the "terms already accepted" state while the view is started.
class CiboCheckInFragmentDoWhenStarted5Block (
    private val checkInFragment: CiboCheckInFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        // Suspends until the flow completes or the surrounding started block is cancelled.
        checkInFragment.viewModel.isTermsAlreadyAcceptedVisible.collectLatest(
            CiboTermsAndPrivacyAcceptedVisibility(checkInFragment)::invoke)
    }
}
