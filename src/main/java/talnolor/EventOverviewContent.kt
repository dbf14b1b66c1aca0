/*
 * Picks which screen to compose from the fragment's view model: the events map while the loading
 * status flag is true, otherwise the events overview list with an app scope.
 */
package talnolor

import androidx.compose.runtime.Composable

@Composable
internal fun EventOverviewContent(eventOverviewScreen: EventOverviewFragment) {
    if (eventOverviewScreen.viewModel.loadingStatus.value) {
        EventsOverviewMap(eventOverviewScreen.requireActivity(), eventOverviewScreen.viewLifecycleOwner, eventOverviewScreen.childFragmentManager, eventOverviewScreen.mapViewModel, eventOverviewScreen.viewModel)
    } else {
        EventsOverview(eventOverviewScreen.viewModel, eventOverviewScreen.eventResourceProvider, eventOverviewScreen.requireActivity(), eventOverviewScreen.createAppScope())
    }
}
