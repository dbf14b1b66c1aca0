package de.talnolor.locationsearch

import de.talnolor.data.Location
import talnolor.LocationSearchParams

interface LocationSearch {
	interface LocationListener {
		/**
		 * Receives the location together with the request id passed to askForLocation or
		 * refineLocation, so one listener can tell several pending requests apart.
		 */
		fun onLocationFound(location: Location, id: Int)
	}

	/**
	 * Sets the [LocationListener] that is informed about a new location.
	 */
	fun setLocationListener(listener: LocationListener?)

	/**
	 * Asks the user for a location using the given [request params][LocationSearchParams].
	 * The delivered location will be delivered with the given [requestId] to the [LocationListener]
	 * @param requestParams Request parameters of the search.
	 * @param locationQuery Initial query to use in search
	 * @param requestId Request id to pass to the result listener
	 */
	fun askForLocation(requestParams: LocationSearchParams = LocationSearchParams(), locationQuery: String? = null, requestId: Int = 0)

	/**
	 * Refines a given [location] and sends the result to the [LocationListener]
	 */
	fun refineLocation(location: Location, requestId: Int = 0)
}
