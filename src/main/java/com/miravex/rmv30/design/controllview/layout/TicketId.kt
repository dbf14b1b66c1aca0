/*
 * Renders a vertical block of ticket details in a fixed order: a row pairing the ID label with the
 * ID, then the issue time, the ticket type and the location, each on its own text line. Colours
 * and text styles come from the theme's composition locals, so the block must be called inside a
 * theme that provides them, as the preview does with RmvTheme. Accessibility is set per line: the
 * label row gets one combined description while its two texts hide their own semantics, and every
 * other line describes itself with its own text.
 */
package com.miravex.rmv30.design.controllview.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.LocalColorSystem
import com.miravex.rmv30.design.theme.LocalTypography
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.legacy.design.R

/**
 * Displays ticket identification information: the ticket ID with its label,
 * the issue date, the ticket type and the location.
 *
 * The label and ID row is read out by accessibility services as one combined description.
 */
@Composable
fun TicketId(
    modifier: Modifier = Modifier,
    labelWidth: Dp,
    ticketIdLabel: String = stringResource(id = R.string.controlview_label_ticket_ID),
    ticketId: String = "36-1.000.363.491",
    issued: String = "28-03-3034 / 15:49 Uhr",
    ticketType: String = "Tageskarte Erw. zum RMV-SparPass",
    location: String = "Hofheim am Taunus-Marxheim Bürgerhofen"
) {
    // These are read from composition locals on each composition, so the enclosing theme decides
    // every font and colour used below.
    val rmvTypeScheme = LocalTypography.current
    val rmvColors = LocalColorSystem.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .semantics {
                    contentDescription = "$ticketIdLabel $ticketId"
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Clearing this text's semantics stops the label from being announced a second time
            // next to the row's combined description; the ID text below is cleared for the same
            // reason.
            Text(
                text = ticketIdLabel,
                modifier = Modifier
                    .clearAndSetSemantics { },
                color = rmvColors.text.headline,
                style = rmvTypeScheme.RMV_Copy1Semibold18Px
            )

            Spacer(Modifier.width(Grid.HALF))
            Text(
                text = ticketId,
                modifier = Modifier
                    .clearAndSetSemantics { },
                color = rmvColors.text.headline,
                style = rmvTypeScheme.RMV_Copy1Semibold18Px
            )
        }


        Spacer(Modifier.height(Grid.TWO))
        Text(
            text = issued,
            modifier = Modifier.semantics { contentDescription = issued },
            color = rmvColors.text.headline,
            style = rmvTypeScheme.RMV_Copy1Semibold18Px
        )


        Spacer(Modifier.height(Grid.HALF))
        // Ticket type is the only line in the H1 bold style, which sets it apart from the copy
        // styles used on the other lines.
        Text(
            text = ticketType,
            modifier = Modifier.semantics { contentDescription = ticketType },
            color = rmvColors.text.headline,
            style = rmvTypeScheme.RMV_H1Bold20Px
        )


        Spacer(Modifier.height(Grid.HALF))
        Text(
            text = location,
            modifier = Modifier.semantics { contentDescription = location },
            color = rmvColors.text.headline,
            style = rmvTypeScheme.RMV_Copy1Reg18Px
        )
    }
}

@Preview(locale = "en")
@Composable
private fun PreviewTicketId() {
    RmvTheme {
        // Only labelWidth is passed, so the preview shows every default ticket value and the label
        // string resolved for the English locale.
        TicketId(
            labelWidth = 135.dp
        )
    }
}
