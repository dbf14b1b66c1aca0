/*
 * Draws favorite suggestions as a grid of icon buttons that passes the tapped suggestion to a
 * callback. On each composition it reads the list from the provider and splits it into rows. For
 * each suggestion it resolves an icon resource and skips the suggestion when none is found. Each
 * button gets a remembered click lambda and a content description taken from the suggestion's
 * icon.
 */
package talnolor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import de.talnolor.android.R
import de.talnolor.rmv.suggestions.RmvLocationFavoriteSuggestion
import de.talnolor.rmv.ui.theme.RmvTheme

internal class SelectFavoriteIconContent(
    private val suggestionsProvider: () -> List<RmvLocationFavoriteSuggestion>,
    private val onSuggestionClick: (RmvLocationFavoriteSuggestion) -> Unit,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .padding(horizontal = RmvTheme.dimensions.contentPadding)
                .padding(bottom = RmvTheme.dimensions.contentPadding),
            verticalArrangement = Arrangement.spacedBy(RmvTheme.dimensions.itemSpacing),
        ) {
            // icons are laid out in rows of five, the last row may be shorter
            for (rowSuggestions in suggestionsProvider().windowed(5, 5, partialWindows = true)) {
                // Because the row fills the width with SpaceBetween, a short last row is spread
                // across it as well. With 7 suggestions, the rows hold 5 and 2 items, and the 2
                // sit at the left and right edges.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    for (suggestion in rowSuggestions) {
                        val context = LocalContext.current
                        // in inspection mode a fixed icon is shown; suggestions without an icon are skipped
                        val iconResId = (if (LocalInspectionMode.current) {
                            R.drawable.haf_rmv_icon_24_favorites_baseball_ball
                        } else {
                            // A null or 0 result leads to the continue below, so that suggestion
                            // gets no button.
                            FavoriteIcons.getDrawableResId(suggestion.icon, context, null, false)
                        })?.takeIf { it != 0 } ?: continue
                        // Keyed on the callback and the suggestion, this keeps the same lambda
                        // across recompositions until either one changes.
                        val onClick = remember(onSuggestionClick, suggestion) {
                            { onSuggestionClick(suggestion) }
                        }
                        // If no description is found, an empty string is used.
                        FavoriteIconButton(
                            onClick,
                            painterResource(iconResId),
                            FavoriteIcons.getDescription(suggestion.icon, context, null) ?: "",
                        )
                    }
                }
            }
        }
    }
}
