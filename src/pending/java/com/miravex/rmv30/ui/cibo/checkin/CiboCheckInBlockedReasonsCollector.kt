/*
 * Collects the view model's blocked-reasons stream with collectLatest. A new value cancels the
 * handler that is still working on the previous one.
 */
package com.miravex.rmv30.ui.cibo.checkin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Handles collecting CIBO check-in blocked reasons.
 */
internal class CiboCheckInBlockedReasonsCollector(
    private val fragment: CiboCheckInFragment
) {
    suspend operator fun CoroutineScope.invoke() {
        fragment.viewModel.ciboCheckInBlockedReasons.collectLatest(
            CiboCheckInBlockedReasonsHandler(fragment)::invoke
        )
    }
}
