package talnolor

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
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
    // An entry that exists but is not flagged as a favorite still lets the user add it.
    val isFavorite = favorite != null && favorite.isFavorite

    Column(
        modifier = Modifier
    ) {
        FadingEndText(
            text = address,
            color = LocalColors.current.textPrimary,
            style = LocalTypography.current.headline
        )

        Spacer(
            modifier = Modifier
                .height(LocalDimensions.current.spacing)
        )

        ButtonTextLink(
            modifier = Modifier.fillMaxWidth(),
            onClick = onClickShare,
            icon = painterResource(R.drawable.haf_rmv_icon_24_share_outline_android),
            text = stringResource(R.string.haf_rmv_tap_on_location_share_current_address),
            horizontalArrangement = fj.a.d()
        )

        ButtonTextLink(
            modifier = Modifier.fillMaxWidth(),
            onClick = onClickStartRoute,
            icon = painterResource(R.drawable.haf_rmv_icon_24_route),
            text = stringResource(R.string.haf_rmv_tap_on_location_start_route_from_here),
            horizontalArrangement = fj.a.d()
        )

        // For an existing favorite, the button is disabled and the sub text explains why. The
        // callback can then only fire for non-favorites.
        ButtonTextLink(
            modifier = Modifier.fillMaxWidth(),
            onClick = onClickAddToFavorites,
            icon = painterResource(R.drawable.haf_rmv_icon_24_pin_favorite),
            text = stringResource(R.string.haf_rmv_tap_on_location_add_to_favourites),
            subText = if (isFavorite) {
                stringResource(R.string.haf_rmv_tap_on_location_already_a_favourite)
            } else {
                null
            },
            horizontalArrangement = fj.a.d(),
            enabled = !isFavorite
        )
    }
}
