package de.talnolor.modules

import de.talnolor.data.Location

import haf.LocationSearchRequest

/**
 * Contract to e.g. replace provided [Location]s
 * with manually entered ones.
 */
interface LocationSearchContract {
    /**
     * Registers the calling module as listener to the callback.
     *
     * @param listener The [LocationRefineListener] to be called after picking a new [Location]
     */
    fun setRefineListener(listener: LocationRefineListener?)
    /**
     * Opens a location search screen with the given parameters.
     *
     * @param request The [LocationSearchRequest] for the screens
     * @param headerString Optional titlebar string
     * @param contentType The content type to filter locations
     */
    fun askForLocation(request: LocationSearchRequest? = LocationSearchRequest(), headerString: String? = null, contentType: Int = 0)

    /**
     * Refines the given location by opening a location search
     * e.g. for a stop of the given location
     *
     * @param refineLocation The [Location] to refine
     * @param contentType The content type to filter locations
     */
    fun refineLocation(refineLocation: Location, contentType: Int = 0)

    /**
     * Receives the Location picked after askForLocation or refineLocation. Register it with
     * setRefineListener, whose parameter is nullable. The type passed back is an Int, like the
     * contentType those calls take.
     */
    interface LocationRefineListener {
        /**
         * Called after picking a new [Location]
         *
         * @param refinedLocation The location that got picked
         * @param type The content type to mark the used tag
         */
        fun onLocationRefined(refinedLocation: Location, type: Int)
    }
}
