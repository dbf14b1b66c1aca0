package talnolor

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.talnolor.android.R

/*
 * The reservation and sharing hints of a connection (RmvConnectionDetailsReservationHintView: the entries of
 * ConnectionDetailsInfoBuilder in an outlined box) and the ticket button's error hint (RmvComposeTicketButton: one
 * highlighted hint).
 */

/** How a list of [InfoBoxEntry] hints is framed. */
enum class InfoBoxStyle {
    /** A thin border around the hints. */
    OUTLINED
}

/** How a single hint is shown. */
enum class ReservationHintStyle {
    /** On the highlight background, its icon in the highlight colour. */
    HIGHLIGHTED
}

/** The entries [hints] one below the other, framed as [type] says; null entries are left out. */
@Composable
fun ReservationHintList(hints: List<InfoBoxEntry?>, type: InfoBoxStyle) {
    val shape = RoundedCornerShape(dimensionResource(R.dimen.haf_rmv_spacing_xxxs))
    val frame = when (type) {
        InfoBoxStyle.OUTLINED -> Modifier.border(1.dp, colorResource(R.color.haf_rmv_input_borderdefault), shape)
    }
    Column(
        modifier = Modifier.fillMaxWidth().then(frame).padding(dimensionResource(R.dimen.haf_rmv_spacing_xs)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.haf_rmv_spacing_xs))
    ) {
        hints.filterNotNull().forEach { entry ->
            ReservationHintRow(
                text = entry.text,
                icon = entry.iconResource,
                iconTint = if (entry.useIconTint) colorResource(R.color.haf_rmv_icon_primary) else Color.Unspecified
            )
        }
    }
}

/** One hint: [icon] and [text], shown as [style] says. */
@Composable
fun ReservationHintList(text: String, @DrawableRes icon: Int, style: ReservationHintStyle) {
    val shape = RoundedCornerShape(dimensionResource(R.dimen.haf_rmv_spacing_xxxs))
    val background = when (style) {
        ReservationHintStyle.HIGHLIGHTED -> Modifier.background(colorResource(R.color.haf_rmv_solid_babyblue), shape)
    }
    Row(modifier = Modifier.fillMaxWidth().then(background).padding(dimensionResource(R.dimen.haf_rmv_spacing_xs))) {
        ReservationHintRow(text = text, icon = icon, iconTint = colorResource(R.color.haf_rmv_icon_oninfohighlightsecondary))
    }
}

@Composable
private fun ReservationHintRow(text: String, @DrawableRes icon: Int, iconTint: Color) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.haf_rmv_spacing_xs))
    ) {
        Icon(painter = painterResource(id = icon), contentDescription = null, modifier = Modifier.size(24.dp), tint = iconTint)
        Text(text = text, color = colorResource(R.color.haf_rmv_text_body))
    }
}

/** An entry with a general (tinted) icon, as ConnectionDetailsInfoBuilder names its parameters. */
fun InfoBoxEntry(@DrawableRes warningIcon: Int, content: String): InfoBoxEntry = InfoBoxEntry(warningIcon, content, true)
