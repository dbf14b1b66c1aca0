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
        val mapScreen = MapScreen.newInstance("default", false, 30)
        mapScreen.setTitle(fragment.title)
        val model = MapViewModel.create(fragment.requireActivity(), fragment, null)

        // The connection is shown from mapScreen's lifecycle scope, so this work is cancelled when
        // that screen's lifecycle is destroyed.
        mapScreen.lifecycleScope.launch {
            model.showConnection(connection)
        }
    }
}
