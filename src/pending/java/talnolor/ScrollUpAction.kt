/*
 * Marks the scroll state SCROLLING_UP while keeping the current data, then replaces it with the
 * fetched connections.
 */
package talnolor

class ScrollUpAction(private val viewModel: ScrollViewModel) {
    suspend operator fun invoke() {
        viewModel.resultState.value = Resource(Resource.Status.SCROLLING_UP, viewModel.resultState.value.data, null)

        val result = viewModel.fetchConnections(FetchConnectionTask(viewModel, false, null))

        viewModel.resultState.value = result
    }
}
