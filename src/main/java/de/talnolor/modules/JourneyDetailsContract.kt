package de.talnolor.modules

import de.talnolor.data.Journey
import de.talnolor.data.Stop

/**
 * Contract that provides a dependency to
 * show the journey details screen.
 */
interface JourneyDetailsContract {
    /**
     * Opens the journey details screen for the given [Journey].
     *
     * @param journey The [Journey] that should be shown
     * @param boardingStop The [Stop] to show the details for (optional)
     */
    fun show(journey: Journey, boardingStop: Stop? = null)
}
