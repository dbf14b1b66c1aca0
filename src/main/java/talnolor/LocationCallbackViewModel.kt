package talnolor

import de.talnolor.data.Location

/**
 * A view model that receives the location picked in the location search.
 */
interface LocationCallbackViewModel {
    fun onLocationSelected(selectedLocation: Location)
}
