package talnolor

import de.talnolor.data.history.HistoryItem
import de.talnolor.data.history.SmartLocationCandidate

/**
 * Turns a location history's live items into what the TRM service reads (TalnolorApplication maps the history's
 * live items through [converter] and hands the current items through TrmHelper.convertItems).
 */
object LocationConverters {

    /**
     * The items as TrmHelper.convertItems converts them (history key to the name the user knows the location by).
     * The live items come untyped (a list of HistoryItem<SmartLocation>); other entries are left out.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun converter(items: Any?): Map<String, String> =
        TrmHelper.convertLocations(
            (items as? List<*>).orEmpty()
                .filter { (it as? HistoryItem<*>)?.data is SmartLocationCandidate }
                .map { it as HistoryItem<out SmartLocationCandidate> }
        )
}
