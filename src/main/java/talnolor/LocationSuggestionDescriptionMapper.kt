package talnolor

/**
 * A suggestion's description, with the query's words in bold when the item highlights matches, as its title.
 */
class LocationSuggestionDescriptionMapper(
    private val item: LocationSuggestionItem
) : (CharSequence?, String?) -> CharSequence? {
    override fun invoke(description: CharSequence?, query: String?): CharSequence? =
        if (item.highlightEnabled && !description.isNullOrEmpty()) {
            LocationSuggestionItem.highlightMatches(item, description)
        } else description
}
