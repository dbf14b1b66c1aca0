package talnolor

/**
 * A suggestion's title, with the query's words in bold when the item highlights matches.
 */
class LocationSuggestionTitleMapper(
    private val item: LocationSuggestionItem
) : (CharSequence?, String?) -> CharSequence? {
    override fun invoke(title: CharSequence?, query: String?): CharSequence? =
        if (item.highlightEnabled && title != null) LocationSuggestionItem.highlightMatches(item, title) else title
}
