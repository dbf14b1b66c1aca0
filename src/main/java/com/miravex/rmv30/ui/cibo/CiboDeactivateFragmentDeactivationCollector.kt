/*
 * Runs the view model's deactivation for CiboDeactivateFragment, stops the loading state service
 * whatever the outcome, then reports success through the fragment or shows a failure toast.
 */
package com.miravex.rmv30.ui.cibo

import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.util.display.RMVToastNotification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import timber.log.Timber

internal suspend fun CoroutineScope.runDeactivation(fragment: CiboDeactivateFragment) {
    runCatching {
        fragment.viewModel.deactivate()
    }.also {
        fragment.loadingStateService.stop()
        it.onSuccess { fragment.onDeactivationSuccess() }
    }.onFailure {
        Timber.e(it)
        // runCatching also catches cancellation, so this rethrows it and no failure toast appears
        // after cancellation.
        ensureActive()
        RMVToastNotification.failure(
            fragment.requireView(),
            R.string.cibo_deactivation_failed_title,
            R.string.cibo_deactivation_failed_text
        )
    }
}
