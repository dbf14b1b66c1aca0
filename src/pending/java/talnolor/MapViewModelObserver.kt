/*
 * Watches the map viewport and cancels a running load when bounds or zoom change.
 */
package talnolor

import androidx.lifecycle.asFlow
import de.talnolor.utils.livedata.multiMapLiveData
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce

internal class MapViewModelObserver(private val holder: MapViewModelHolder) {

    @OptIn(FlowPreview::class)
    suspend fun observeViewport() {
        val viewModel = holder.viewModel
        // Changes are debounced by 500 ms, so a burst of pans leads to a single cancellation
        // check.
        multiMapLiveData(viewModel.boundsRect, viewModel.zoomLevel, ViewportChangeFilter)
            .asFlow()
            .debounce(500)
            .collect {
                val loadingTask = holder.loadingTask
                val job = loadingTask.job
                if (job != null && loadingTask.value != null) {
                    job.cancel()
                }
            }
    }
}
