/*
 * Collects hints from the map view model while the owner is at least STARTED. Collection stops
 * when the owner drops below STARTED and starts again when it returns. Each emission is added to
 * the view's hints and then shown in a coroutine on the Main dispatcher.
 */
package talnolor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.view.MapHintContainerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MapHintLauncher(
    private val lifecycleOwner: LifecycleOwner,
    private val mapViewModel: MapViewModel,
    private val hintView: MapHintContainerView,
) {
    suspend fun observe() = lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        mapViewModel.hintFlowState.collect { hints ->
            hintView.hints.add(hints)
            launch(Dispatchers.Main) { hintView.showHintsCoroutine(hints) }
        }
    }
}
