/*
 * Runs one journey request for the view model: it first sets up the repository's offline fallback,
 * if there is one, then requests the journey and publishes the result. The loading flag stays true
 * for the whole run.
 */
package talnolor

import de.talnolor.data.request.journey.TalnolorJourneyRequestParams
import de.talnolor.utils.livedata.setEvent

class JourneyRequestLauncher(
    val viewModel: JourneyOptionsViewModel,
    private val params: TalnolorJourneyRequestParams,
    private val forceOffline: Boolean,
) {

    suspend fun load() = viewModel.controlledRunner.cancelPreviousThenRun {
        viewModel.loadingLiveData.value = true

        try {
            val fallback = viewModel.journeyRepository.offlineFallback
            if (fallback != null) {
                // Offline mode is on when the caller forces it or the fallback recommends it. For
                // example, forceOffline false and isRecommended true turns it on.
                fallback.setEnabled(forceOffline || fallback.isRecommended())

                // A selection event fires only when offline mode came from the recommendation, not
                // when the caller forced it.
                if (fallback.isEnabled() && !forceOffline) {
                    viewModel.selectionLiveData.setEvent()
                }

                viewModel.filterLiveData.value = fallback.isEnabled()
            }

            val result = viewModel.journeyRepository.requestJourney(params)
            viewModel.connectionsLiveData.value = result
            // This runs only when the request succeeded with exactly one journey, which is then
            // sent as an event on errorLiveData.
            result.getOrNull()?.singleOrNull()?.let { journey ->
                viewModel.errorLiveData.setEvent(journey)
            }
        } finally {
            // This is in finally so that loading is cleared even if the request throws or the run
            // is cancelled.
            viewModel.loadingLiveData.value = false
        }
    }
}
