/*
 * Opens a connection on a new map screen: sets the screen's arguments and the calling fragment's
 * title, binds a view model, starts a map update that zooms to the loaded data, then navigates to
 * the screen.
 */
package talnolor

import androidx.lifecycle.lifecycleScope
import de.talnolor.data.Connection
import de.talnolor.map.screen.MapScreen
import de.talnolor.map.viewmodel.MapViewModel
import kotlinx.coroutines.launch

object ConnectionMapLauncher {
    @JvmStatic
    fun openConnectionOnMap(
        viewNavigation: ViewNavigation,
        fragment: BaseFragment,
        connection: Connection
    ) {
        val mapScreen = MapScreen().apply { arguments = MapScreen.createArguments("default", 30, false) }
        mapScreen.setTitle(fragment.getTitle())
        val model = MapViewModel.forScreen(fragment.requireActivity(), mapScreen, fragment)

        // Runs in the map screen's own lifecycle scope, so the update is cancelled together with
        // that screen rather than with the calling fragment.
        mapScreen.lifecycleScope.launch {
            model.updateMap(null, connection) { mapData -> if (mapData != null) model.zoom(mapData) }
        }
        viewNavigation.navigate(mapScreen, null, 7)
    }
}
