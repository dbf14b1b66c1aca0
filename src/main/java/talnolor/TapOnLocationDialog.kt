/*
 * Renders the body of a dialog for a tapped location: the address as a headline, then three
 * full-width, centered link buttons for sharing, starting a route and adding to favorites. Clicks
 * go straight to the caller's callbacks. The composable keeps no state, so the favorite button
 * changes only when the caller recomposes it with a new favorite entry.
 */
package talnolor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.RmvTheme as DesignTheme
import de.talnolor.android.R
import de.talnolor.rmv.history.RmvLocationHistoryEntry

@Composable
fun TapOnLocationDialogContent(
    address: String,
    favorite: RmvLocationHistoryEntry?,
    onClickShare: () -> Unit,
    onClickStartRoute: () -> Unit,
    onClickAddToFavorites: () -> Unit
) {
    // A null entry and an entry whose isFavorite is false both count as not favorite, which leaves
    // the last button enabled and without subtext.
    val isFavorite = favorite != null && favorite.isFavorite

    Column(
        modifier = Modifier
    ) {
        RmvFadingEndText(
            text = address,
            color = DesignTheme.colors.text.headline,
            style = DesignTheme.typography.RMV_H2Bold20Px
        )

        // A gap of Grid.TWO separates the headline from the buttons.
        Spacer(
            modifier = Modifier
                .height(Grid.TWO)
        )

        RmvButtonTextLink(
            modifier = Modifier.fillMaxWidth(),
            onClick = onClickShare,
            iconName = painterResource(R.drawable.haf_rmv_icon_24_share_outline_android),
            text = stringResource(R.string.haf_rmv_tap_on_location_share_current_address),
            arrangement = Arrangement.Center
        )

        RmvButtonTextLink(
            modifier = Modifier.fillMaxWidth(),
            onClick = onClickStartRoute,
            iconName = painterResource(R.drawable.haf_rmv_icon_24_route),
            text = stringResource(R.string.haf_rmv_tap_on_location_start_route_from_here),
            arrangement = Arrangement.Center
        )

        // When the location is already a favorite, this button is disabled and shows a note below
        // its label instead of null.
        RmvButtonTextLink(
            modifier = Modifier.fillMaxWidth(),
            onClick = onClickAddToFavorites,
            iconName = painterResource(R.drawable.haf_rmv_icon_24_pin_favorite),
            text = stringResource(R.string.haf_rmv_tap_on_location_add_to_favourites),
            subText = if (isFavorite) {
                stringResource(R.string.haf_rmv_tap_on_location_already_a_favourite)
            } else {
                null
            },
            arrangement = Arrangement.Center,
            enabled = !isFavorite
        )
    }
}
