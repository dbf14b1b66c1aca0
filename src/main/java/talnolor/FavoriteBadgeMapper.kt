package talnolor

import de.talnolor.data.Location

/**
 * Whether a suggestion shows its favourite button: when the base says the location is favorable, the item's location
 * is there and it needs no refinement (a location to refine is looked up on the server first). A null base value
 * counts as false.
 */
class FavoriteBadgeMapper(
    @Suppress("UNUSED_PARAMETER") item: LocationSuggestionItem
) : (Boolean?, String?, Location?) -> Boolean {
    override fun invoke(favorable: Boolean?, query: String?, location: Location?): Boolean =
        favorable == true && location != null && !location.isToRefine
}
