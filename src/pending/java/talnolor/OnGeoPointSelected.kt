/*
 * Handles a selected geo point by starting SelectedPointCoroutine in the fragment's view lifecycle
 * scope. It does this only while the view model's geoSelectionStarted flag is unset.
 */
package talnolor

import androidx.lifecycle.lifecycleScope
import de.talnolor.data.GeoPoint
import kotlinx.coroutines.launch

class OnGeoPointSelected(private val fragment: MapFragment) : (GeoPoint) -> Unit {
    override fun invoke(point: GeoPoint) {
        val viewModel = fragment.viewModel
        if (!viewModel.geoSelectionStarted) {
            // Set before launching, so further selections are ignored and cannot start a second
            // coroutine. Nothing here resets the flag.
            viewModel.geoSelectionStarted = true
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                SelectedPointCoroutine(fragment, point).run()
            }
        }
    }
}
