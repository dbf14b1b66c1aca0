package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.talnolor.data.Location
import de.talnolor.map.screen.MapScreen
import de.talnolor.map.viewmodel.MapViewModel

/** The map screen's view model ([MapScreen.viewModel]). */
fun MapScreen.getMapViewModel(): MapViewModel = viewModel

/** Whether the picking marker in the map's centre is on ([MapViewModel.crosshairVisible]). */
val MapViewModel.centerMarkerEnabled: LiveData<Boolean> get() = crosshairVisible

/** Whether the expanded map shows its centre marker ([MapViewModel.expandingWithCrosshair]). */
val MapViewModel.centerMarkerVisible: LiveData<Boolean> get() = expandingWithCrosshair

/** The overlay over the map ([MapViewModel.overlay]); posting false hides it. */
val MapViewModel.overlayVisible: MutableLiveData<Any> get() = overlay

/** Whether the expandable map is expanded ([MapViewModel.mapExpanded]). */
val MapViewModel.materialSwitcherAlias: LiveData<Boolean> get() = mapExpanded

/** Selects [location] on the map, zooming to it when [zoom] ([MapViewModel.select]). */
fun MapViewModel.showLocation(location: Location, zoom: Boolean) = select(location, zoom)
