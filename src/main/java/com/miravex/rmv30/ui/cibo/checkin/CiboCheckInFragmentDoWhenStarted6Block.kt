/*
 * Hands each terms text color value from the view model to its collector, cancelling an unfinished
 * collector call when a newer color arrives.
 */
package com.miravex.rmv30.ui.cibo.checkin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// Collects the terms text color while the view is started.
class CiboCheckInFragmentDoWhenStarted6Block (
    private val checkInFragment: CiboCheckInFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        // Suspends until the flow completes or the surrounding started block is cancelled.
        checkInFragment.viewModel.termsTextColor.collectLatest(
            CiboTermsAndPrivacyTextColor(checkInFragment)::invoke)
    }
}
