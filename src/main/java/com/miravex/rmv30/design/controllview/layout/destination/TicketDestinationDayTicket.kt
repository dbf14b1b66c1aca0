/*
 * Renders the control-view card for a day ticket. It shows a title block, a divider, a stack of
 * label/value rows, another divider, the terms text and an issuer block. The function holds no
 * state: everything comes from its parameters, plus typography and colours read from composition
 * locals that the theme provides. Every label/value row follows the same pattern. The label sits
 * in a column of fixed width so the values line up, and the whole row exposes one spoken
 * description made of label, a space and value.
 */
package com.miravex.rmv30.design.controllview.layout.destination

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.controllview.layout.TicketDivider
import com.miravex.rmv30.design.theme.LocalColorSystem
import com.miravex.rmv30.design.theme.LocalTypography
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.legacy.design.R

/**
 * Only valueTo, labelWidth, the two title strings, ticketTerms and ticketIssuerCompany are
 * required. The label defaults call stringResource, so they are resolved during composition in the
 * caller's locale, and a caller may pass any text instead. timeFrom and timeTo hide their rows
 * when null. from, via, priceLevel and startTG default to empty strings, and their rows are still
 * drawn.
 */
@Composable
fun TicketDestinationDayTicket(
    modifier: Modifier = Modifier,
    labelWidth: Dp,
    mobileTicketType: String,
    typeofRide: String,
    from: String = "",
    timeFrom: String? = null, // the row is omitted when null
    valueTo: String,
    labelTimeFrom: String = stringResource(R.string.controlview_label_valid_from),
    labelTimeTo: String = stringResource(R.string.controlview_label_valid_until),
    labelPriceLevel: String = stringResource(R.string.controlview_label_price_level),
    via: String = "",
    labelStartTg: String = stringResource(R.string.controlview_label_start_tariff_area),
    labelTo: String = stringResource(R.string.controlview_label_destination),
    labelFrom: String = stringResource(R.string.controlview_label_start),
    labelVia: String = stringResource(R.string.controlview_label_via),
    labelTicketIssuer: String = stringResource(R.string.controlview_label_ticket_issuer),
    timeTo: String? = null, // the row is omitted when null
    priceLevel: String = "",
    startTG: String = "",
    ticketTerms: String,
    ticketIssuerCompany: String
) {
    // Both locals resolve to the nearest provider above this call; the preview wraps the card in
    // RmvTheme so that one is present.
    val rmvTypography = LocalTypography.current
    val colorPallette = LocalColorSystem.current
    // The caller's modifier applies only to this outer column; every child starts from a fresh
    // Modifier.
    Column(modifier = modifier) {
        // The ticket type is the small line above the larger ride type and carries no extra
        // semantics.
        Text(
            text = mobileTicketType,
            color = colorPallette.text.headline,
            style = rmvTypography.RMV_Copy2Semibold16Px
        )
        // Marking this text as a heading lets screen-reader users jump straight to the card by
        // heading navigation.
        Text(
            text = typeofRide,
            modifier = Modifier.semantics { heading() },
            color = colorPallette.text.headline,
            style = rmvTypography.RMV_H1Bold20Px
        )
        // A full-width divider separates the title block from the validity and route rows.
        TicketDivider(Modifier.fillMaxWidth())
        // With timeFrom null, neither the label nor the value is drawn, but the spacer after this
        // block is still emitted.
        if (timeFrom != null) {
            // The row carries the combined description, and both children clear their own
            // semantics, so a screen reader announces the pair once instead of label and value as
            // two separate stops.
            Row(
                //Ensure each column does not merge
                modifier = Modifier.semantics(
                    mergeDescendants = false
                ) {
                    contentDescription = "$labelTimeFrom $timeFrom"
                }
            ) {
                // The fixed labelWidth gives every label the same width, so all values start at
                // the same x position; the preview uses 130.dp.
                Text(
                    modifier = Modifier
                        .width(labelWidth)
                        .clearAndSetSemantics { },
                    text = labelTimeFrom,
                    color = colorPallette.text.subline,
                    style = rmvTypography.RMV_Copy1Semibold18Px
                )
                Text(
                    modifier = Modifier
                        .clearAndSetSemantics { },
                    text = timeFrom,
                    color = colorPallette.text.subline,
                    style = rmvTypography.RMV_Copy1Reg18Px
                )
            }
        }
        // This gap is emitted even when the row above is skipped. With both time rows absent, the
        // card shows two Grid.ONE gaps before the start row.
        Spacer(Modifier.height(Grid.ONE))
        // The validity-end row works exactly like the validity-start row, with timeTo null
        // dropping it.
        if (timeTo != null) {
            Row(
                modifier = Modifier.semantics(
                    mergeDescendants = false
                ) {
                    contentDescription = "$labelTimeTo $timeTo"
                }
            ) {
                Text(
                    modifier = Modifier
                        .width(labelWidth)
                        .clearAndSetSemantics { },
                    text = labelTimeTo,
                    color = colorPallette.text.subline,
                    style = rmvTypography.RMV_Copy1Semibold18Px
                )
                Text(
                    modifier = Modifier.clearAndSetSemantics { },
                    text = timeTo,
                    color = colorPallette.text.subline,
                    style = rmvTypography.RMV_Copy1Reg18Px
                )
            }
        }
        Spacer(Modifier.height(Grid.ONE))
        // The start row has no null check and is always drawn; with the default empty from, only
        // the label shows, and the description is the label followed by a space.
        Row(
            modifier = Modifier.semantics(
                mergeDescendants = false
            ) {
                contentDescription = "$labelFrom $from"
            }
        ) {
            Text(
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics { },
                text = labelFrom,
                color = colorPallette.text.subline,
                style = rmvTypography.RMV_Copy1Semibold18Px
            )
            Text(
                modifier = Modifier
                    .clearAndSetSemantics { },
                text = from,
                color = colorPallette.text.subline,
                style = rmvTypography.RMV_Copy1Reg18Px
            )
        }

        Spacer(Modifier.height(Grid.ONE))
        // The destination row is always drawn, and valueTo is required. In the preview it holds a
        // full sentence, which wraps inside the remaining width after the label column.
        Row(
            modifier = Modifier.semantics(
                mergeDescendants = false
            ) {
                contentDescription = "$labelTo $valueTo"
            }
        ) {
            Text(
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics { },
                text = labelTo,
                color = colorPallette.text.subline,
                style = rmvTypography.RMV_Copy1Semibold18Px
            )
            Text(
                modifier = Modifier
                    .clearAndSetSemantics { },
                text = valueTo,
                color = colorPallette.text.subline,
                style = rmvTypography.RMV_Copy1Reg18Px
            )
        }
        Spacer(Modifier.height(Grid.ONE))
        // The via row is always drawn; the preview passes an empty via, so only its label appears.
        Row(
            modifier = Modifier.semantics(
                mergeDescendants = false
            ) {
                contentDescription = "$labelVia $via"
            }
        ) {
            Text(
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics { },
                text = labelVia,
                color = colorPallette.text.subline,
                style = rmvTypography.RMV_Copy1Semibold18Px
            )
            Text(
                modifier = Modifier
                    .clearAndSetSemantics { },
                text = via,
                color = colorPallette.text.subline,
                style = rmvTypography.RMV_Copy1Reg18Px
            )
        }
        Spacer(Modifier.height(Grid.ONE))
        // The price-level row always renders; priceLevel defaults to empty and the preview leaves
        // it so.
        Row(
            modifier = Modifier.semantics(
                mergeDescendants = false
            ) {
                contentDescription = "$labelPriceLevel $priceLevel"
            }
        ) {
            Text(
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics { },
                text = labelPriceLevel,
                color = colorPallette.text.subline,
                style = rmvTypography.RMV_Copy1Semibold18Px
            )
            Text(
                modifier = Modifier
                    .clearAndSetSemantics { },
                text = priceLevel,
                color = colorPallette.text.subline,
                style = rmvTypography.RMV_Copy1Reg18Px
            )
        }
        Spacer(Modifier.height(Grid.ONE))
        // This row pairs the start tariff area label with startTG, which the preview sets to a
        // numeric code.
        Row(
            modifier = Modifier.semantics(
                mergeDescendants = false
            ) {
                contentDescription = "$labelStartTg $startTG"
            }
        ) {
            Text(
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics { },
                text = labelStartTg,
                color = colorPallette.text.subline,
                style = rmvTypography.RMV_Copy1Semibold18Px
            )
            Text(
                modifier = Modifier
                    .clearAndSetSemantics { },
                text = startTG,
                color = colorPallette.text.subline,
                style = rmvTypography.RMV_Copy1Reg18Px
            )
        }
        // A second divider closes the row stack before the free-text terms.
        TicketDivider(Modifier.fillMaxWidth())
        // ticketTerms may contain line breaks, as the preview's does; each one starts a new line.
        // This text keeps default semantics and is read as written.
        Text(
            text = ticketTerms,
            color = colorPallette.text.subline,
            style = rmvTypography.RMV_Copy1Reg18Px
        )
        // The larger Grid.THREE gap sets the issuer block further apart from the terms than the
        // rows are from each other.
        Spacer(Modifier.height(Grid.THREE))
        //Ensure two rows get merged semantics
        Column(modifier = Modifier.semantics(mergeDescendants = true) {

        }) {
            // Because the enclosing column merges its descendants, the issuer label and company
            // name form one focusable node and are announced together.
            Text(
                text = labelTicketIssuer,
                color = colorPallette.text.subline,
                style = rmvTypography.RMV_Copy1Reg18Px
            )
            Text(
                text = ticketIssuerCompany,
                color = colorPallette.text.subline,
                style = rmvTypography.RMV_Copy1Reg18Px
            )
        }
    }
}

/**
 * This preview renders the card inside the theme so the typography and colour locals resolve. It
 * leaves timeTo null to show the omitted validity-end row, and uses the default resource labels.
 */
@Preview
@Composable
private fun PreviewTicketDestinationDay() {
    RmvTheme {
        TicketDestinationDayTicket(
            labelWidth = 130.dp,
            mobileTicketType = "Tageskarte Hessenticket Klasse 2",
            typeofRide = "Tagesticket",
            from = "23.10.2025",
            timeFrom = "06:30",
            valueTo = "Ticket ist nur am Tag der Entwertung gültig.",
            via = "",
            startTG = "5000",
            ticketTerms = "©Copyright RMV\n" +
                    "Gültig nur zusammen mit gültigem\n" +
                    "Personalausweis und Fahrschein.",
            ticketIssuerCompany = "Muster Verkehr GmbH"
        )
    }
}
