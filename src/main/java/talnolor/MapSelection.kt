package talnolor

import de.talnolor.data.Location
import de.talnolor.maps.LocationParams

/**
 * A location selected on a map (MapViewModel.select), with how the map shows it: the zoom level to move to, its marker
 * parameters, whether it is marked as selected, whether its flyout opens and whether it was chosen as a via.
 */
data class MapSelection(
    val zoomLevel: Float,
    val location: Location,
    val locationParams: LocationParams?,
    val isSelected: Boolean,
    val showFlyout: Boolean,
    val selectedViaLocation: Boolean,
)
