package talnolor

import de.talnolor.data.Journey

/**
 * The journey the user chose to follow ("my train"): the my-train screen shows its details and the planner can
 * start a search from its first stop. Null while none is chosen.
 */
object SelectedJourneyHolder {
    @JvmStatic
    @Volatile
    var journey: Journey? = null
}
