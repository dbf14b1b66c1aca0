/*
 * Loads the start location while selectedLocation is true as a busy flag, then stores any loaded
 * location on the view model and publishes it through the presenter's locationData.
 */
package talnolor

import kotlinx.coroutines.CoroutineScope

class LoadLocationCoroutine(val viewModel: StationTableViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.selectedLocation.value = true
        val location = LocationRequests.loadLocationSimple(
            viewModel.startLocation,
            viewModel.getApplication()
        ).getOrNull()
        // When getOrNull yields null, startLocation and locationData keep their earlier values.
        location?.let {
            viewModel.startLocation = location
            viewModel.presenter.locationData.value = viewModel.startLocation
        }
        viewModel.selectedLocation.value = false
    }
}
