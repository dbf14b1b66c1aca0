/*
 * Draws the lower block of a ticket as a vertical stack: a ticket-id row, a price row, a free-text
 * terms line and an issued row, with one grid unit of space between them. The label/value rows
 * give every label the same labelWidth, so their values start at the same horizontal position.
 * Colors and type styles come from the LocalColorSystem and LocalTypography composition locals, so
 * they follow whichever theme provides them, as RmvTheme does in the preview.
 */
package com.miravex.rmv30.design.controllview.layout

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
 * labelWidth is the only parameter without a default. The label defaults call stringResource,
 * which runs during composition, so they resolve in the current locale whenever the caller omits
 * them.
 */
@Composable
fun TicketFooter(
    modifier: Modifier = Modifier,
    labelWidth: Dp,
    tickedId: String = "36-1.000.363.491",
    ticketIdLabel: String = stringResource(id = R.string.controlview_label_ticket_ID),
    issuedDate: String = "28-03-3034 / 15:49 Uhr",
    issued: String = stringResource(id = R.string.controlview_label_issued),
    footerTerms: String = "Ticket gilt nicht als Rechnung i.S.d. UStG.",
    price: String = "41,00 €",
    priceLabel: String = stringResource(id = R.string.controlview_label_tariff_price),
) {
    Column(
        modifier = modifier
    ) {


        // Each row is announced as one "label value" description; its texts are hidden from accessibility.
        Row(
            modifier = Modifier.semantics(mergeDescendants = false){
                contentDescription = "$ticketIdLabel $tickedId"
            }
        ) {
            Text(
                text = ticketIdLabel,
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics {  },
                color = LocalColorSystem.current.text.subline,
                style = LocalTypography.current.RMV_Copy1Semibold18Px
            )
            Text(
                text = tickedId,
                modifier = Modifier
                    .clearAndSetSemantics {  },
                color = LocalColorSystem.current.text.subline,
                style = LocalTypography.current.RMV_Copy1Reg18Px
            )
        }

        // This spacer is placed between rows rather than inside a row, so the rows keep their own
        // heights.
        Spacer(modifier = Modifier.height(Grid.ONE))

        Row(
            modifier = Modifier.semantics(mergeDescendants = false){
                contentDescription = "$priceLabel $price"
            }
        ) {
            Text(
                text = priceLabel,
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics {  },
                color = LocalColorSystem.current.text.subline,
                style = LocalTypography.current.RMV_Copy1Semibold18Px
            )
            Text(
                text = price,
                modifier = Modifier
                    .clearAndSetSemantics {  },
                color = LocalColorSystem.current.text.subline,
                style = LocalTypography.current.RMV_Copy1Reg18Px
            )
        }

        Spacer(modifier = Modifier.height(Grid.ONE))

        // The terms line has no fixed width and keeps its own semantics, so it is read as plain
        // text. Its line length is bounded by the Column's constraints.
        Text(
            text = footerTerms,
            color = LocalColorSystem.current.text.subline,
            style = LocalTypography.current.RMV_Copy1Reg18Px
        )

        Spacer(modifier = Modifier.height(Grid.ONE))

        Row(
            modifier = Modifier
                .semantics(mergeDescendants = false){
                    contentDescription = "$issued $issuedDate"
                }
        ) {
            // Unlike the other two rows, the issued row uses the headline text color.
            Text(
                text = issued,
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics {  },
                color = LocalColorSystem.current.text.headline,
                style = LocalTypography.current.RMV_Copy1Semibold18Px
            )
            Text(
                text = issuedDate,
                modifier = Modifier
                    .clearAndSetSemantics {  },
                color = LocalColorSystem.current.text.headline,
                style = LocalTypography.current.RMV_Copy1Reg18Px
            )
        }

    }
}

@Composable
@Preview
private fun PreviewTicketFooter() =
    RmvTheme(false) {
        // Only labelWidth is supplied here, so the preview shows all the default sample values and
        // resource labels.
        TicketFooter(labelWidth = 120.dp)
    }
