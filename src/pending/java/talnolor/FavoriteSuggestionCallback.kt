/*
 * Binds a suggestion to a callback as a no-argument function: each call passes the suggestion's
 * icon at that moment, possibly null, to the callback.
 */
package talnolor

import android.graphics.drawable.Drawable
import de.talnolor.rmv.suggestions.RmvLocationFavoriteSuggestion

internal class FavoriteSuggestionCallback(
    private val callback: (Drawable?) -> Unit,
    private val suggestion: RmvLocationFavoriteSuggestion,
) : () -> Unit {

    override fun invoke() {
        callback.invoke(suggestion.icon)
    }
}
