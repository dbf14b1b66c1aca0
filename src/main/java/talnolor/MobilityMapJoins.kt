package talnolor

import androidx.lifecycle.LiveData
import de.talnolor.data.GeoRect
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.pojo.BaseHaitiLayer

/*
 * The map view model's states under the names the mobility map's layers (MobilityMapSource, LocationClusterAction)
 * read. Nothing here holds data of its own.
 */

/** The quick selection: the mobility map's groups with their items' states and the map mode. */
val MapViewModel.quickSelectionAlias: LiveData<MobilityMapState?> get() = quickSelection

/** The map layers switched on. */
val MapViewModel.layerSelectionAlias: LiveData<List<BaseHaitiLayer>> get() = activeLayers

/** The map's visible rectangle, as the camera last reported it. */
val MapViewModel.locationVisibleState: LiveData<GeoRect?> get() = visibleRect

/** The same rectangle, under the name the clustering reads. */
val MapViewModel.visibleBounds: LiveData<GeoRect?> get() = visibleRect
