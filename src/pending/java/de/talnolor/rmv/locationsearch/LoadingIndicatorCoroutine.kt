/*
 * Sets the visibility of the search screen's loading spinner and action button from one Resource2
 * state.
 */
package de.talnolor.rmv.locationsearch

import talnolor.Resource2
import talnolor.setVisibleOrGone
import kotlinx.coroutines.delay

private class LoadingIndicatorCoroutine(private val state: Resource2, private val fragment: RmvLocationSearchFragment) {
    suspend fun updateLoadingIndicators() {
        // wait briefly so that short loading states don't flash the spinner
        if (state.status == Resource2.Status.LOADING) {
            delay(500L)
        }
        fragment.loadingSpinner?.setVisibleOrGone(state.status == Resource2.Status.LOADING)
        // The action button shows only when not loading and the query is non-empty.
        fragment.actionButton?.setVisibleOrGone(state.status != Resource2.Status.LOADING && fragment.viewModel.query.value.isNullOrEmpty().not())
    }
}
