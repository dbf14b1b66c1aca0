/*
 * Lays out a ticket-control card as one vertical column: two heading texts, a divider, then
 * label/value rows, a second divider, the terms text and an issuer block. The valid-from and
 * valid-until rows are added only for non-null times. The start, destination, via, price level and
 * start tariff area rows are always drawn. In every row the label is given the fixed width
 * labelWidth, so all values start at the same x position. Both texts in a row drop their own
 * semantics, and the Row carries one "label value" content description, so a screen reader
 * announces each row as a single phrase. Colours and text styles come from the LocalColorSystem
 * and LocalTypography composition locals.
 */
package com.miravex.rmv30.design.controllview.layout.destination

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.controllview.layout.TicketDivider
import com.miravex.rmv30.design.theme.LocalColorSystem
import com.miravex.rmv30.design.theme.LocalTypography
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.legacy.design.R

/**
 * Only labelWidth, mobileTicketType, typeofRide, valueTo, ticketTerms and ticketIssuerCompany are
 * required; every label defaults to a string resource and can be overridden. A null timeFrom or
 * timeTo drops that row entirely. An empty from, via, priceLevel or startTG still draws its row,
 * showing only the label, and the row's description becomes the label followed by a space. A label
 * longer than labelWidth wraps inside that width instead of pushing the value to the right.
 */
@Composable
fun TicketDestinationYearTicket(
    modifier: Modifier = Modifier,
    labelWidth: Dp,
    mobileTicketType: String,
    typeofRide: String,
    from: String = "",
    timeFrom: String? = null,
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
    timeTo: String? = null,
    priceLevel: String = "",
    startTG: String = "",
    ticketTerms: String,
    ticketIssuerCompany: String,
) {
    // Both values are read from composition locals, so the card follows whichever theme provider
    // encloses it; outside one, the locals' defaults apply.
    val typography = LocalTypography.current
    val colorScheme = LocalColorSystem.current

    Column(
        modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // Both header texts are marked as headings so screen-reader users can jump to them. The
        // ticket type uses the smaller 16px semibold style, and the ride type below it uses the
        // larger 20px bold style.
        Text(
            text = mobileTicketType,
            modifier = Modifier.semantics { heading() },
            color = colorScheme.text.headline,
            style = typography.RMV_Copy2Semibold16Px
        )
        // Grid.QUARTER is the smallest gap used here, which keeps the two header lines visually
        // together.
        Spacer(modifier = Modifier.height(Grid.QUARTER))
        Text(
            text = typeofRide,
            modifier = Modifier.semantics { heading() },
            color = colorScheme.text.headline,
            style = typography.RMV_H1Bold20Px
        )
        // Separates the header from the detail rows; fillMaxWidth stretches it across the column's
        // width.
        TicketDivider(
            modifier = Modifier.fillMaxWidth()
        )
        // The null check also smart-casts timeFrom to String, so it can be passed as the non-null
        // Text value below.
        if (timeFrom != null) {
            Spacer(modifier = Modifier.height(Grid.ONE))
            Row(
                modifier = Modifier.semantics {
                    // The spoken text is built from the visible strings. For example,
                    // labelTimeFrom "A" and timeFrom "B" give "A B", matching what is shown side
                    // by side.
                    this.contentDescription = "$labelTimeFrom $timeFrom"
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // clearAndSetSemantics with an empty block removes this text from the
                // accessibility tree. Without it, the label and the value would be announced again
                // after the row's own description.
                Text(
                    modifier = Modifier
                        .width(labelWidth)
                        .clearAndSetSemantics { },
                    text = labelTimeFrom,
                    color = colorScheme.text.subline,
                    style = typography.RMV_Copy1Semibold18Px
                )
                Text(
                    modifier = Modifier
                        .clearAndSetSemantics { },
                    text = timeFrom,
                    color = colorScheme.text.subline,
                    style = typography.RMV_Copy1Reg18Px,
                )
            }
        }
        // Same pattern as the valid-from row; when both times are null, the first always-present
        // row follows the divider directly.
        if (timeTo != null) {
            Spacer(modifier = Modifier.height(Grid.ONE))
            Row(
                modifier = Modifier.semantics {
                    this.contentDescription = "$labelTimeTo $timeTo"
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    modifier = Modifier
                        .width(labelWidth)
                        .clearAndSetSemantics { },
                    text = labelTimeTo,
                    color = colorScheme.text.subline,
                    style = typography.RMV_Copy1Semibold18Px
                )
                Text(
                    modifier = Modifier
                        .clearAndSetSemantics { },
                    text = timeTo,
                    color = colorScheme.text.subline,
                    style = typography.RMV_Copy1Reg18Px,
                )
            }
        }
        // From here on, each row is drawn unconditionally and is preceded by a Grid.ONE gap. This
        // keeps equal spacing whether or not the optional time rows appeared above.
        Spacer(modifier = Modifier.height(Grid.ONE))
        Row(
            modifier = Modifier.semantics {
                this.contentDescription = "$labelFrom $from"
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics { },
                text = labelFrom,
                color = colorScheme.text.subline,
                style = typography.RMV_Copy1Semibold18Px
            )
            Text(
                modifier = Modifier.clearAndSetSemantics { },
                text = from,
                color = colorScheme.text.subline,
                style = typography.RMV_Copy1Reg18Px,
            )
        }
        // valueTo has no default, so callers must always supply the destination value.
        Spacer(modifier = Modifier.height(Grid.ONE))
        Row(
            modifier = Modifier.semantics {
                this.contentDescription = "$labelTo $valueTo"
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics { },
                text = labelTo,
                color = colorScheme.text.subline,
                style = typography.RMV_Copy1Semibold18Px
            )
            Text(
                modifier = Modifier.clearAndSetSemantics { },
                text = valueTo,
                color = colorScheme.text.subline,
                style = typography.RMV_Copy1Reg18Px,
            )
        }
        // The via row is still laid out when via is empty, reserving its vertical space and
        // reading only the label aloud.
        Spacer(modifier = Modifier.height(Grid.ONE))
        Row(
            modifier = Modifier.semantics {
                this.contentDescription = "$labelVia $via"
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics { },
                text = labelVia,
                color = colorScheme.text.subline,
                style = typography.RMV_Copy1Semibold18Px
            )
            Text(
                modifier = Modifier.clearAndSetSemantics { },
                text = via,
                color = colorScheme.text.subline,
                style = typography.RMV_Copy1Reg18Px,
            )
        }
        // priceLevel defaults to an empty string, so the row shows just its label unless a level
        // is passed.
        Spacer(modifier = Modifier.height(Grid.ONE))
        Row(
            modifier = Modifier.semantics {
                this.contentDescription = "$labelPriceLevel $priceLevel"
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics { },
                text = labelPriceLevel,
                color = colorScheme.text.subline,
                style = typography.RMV_Copy1Semibold18Px
            )
            Text(
                modifier = Modifier.clearAndSetSemantics { },
                text = priceLevel,
                color = colorScheme.text.subline,
                style = typography.RMV_Copy1Reg18Px,
            )
        }
        // startTG is shown beside labelStartTg, which defaults to the start-tariff-area string
        // resource.
        Spacer(modifier = Modifier.height(Grid.ONE))
        Row(
            modifier = Modifier.semantics {
                this.contentDescription = "$labelStartTg $startTG"
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics { },
                text = labelStartTg,
                color = colorScheme.text.subline,
                style = typography.RMV_Copy1Semibold18Px
            )
            Text(
                modifier = Modifier.clearAndSetSemantics { },
                text = startTG,
                color = colorScheme.text.subline,
                style = typography.RMV_Copy1Reg18Px,
            )
        }
        // The second divider closes the detail rows; the Spacer before it matches the gap used
        // between rows.
        Spacer(modifier = Modifier.height(Grid.ONE))
        TicketDivider(
            modifier = Modifier.fillMaxWidth()
        )
        // The terms text keeps its default semantics, so it is read as ordinary text in layout
        // order.
        Text(
            text = ticketTerms, color = colorScheme.text.subline, style = typography.RMV_Copy1Reg18Px
        )
        // Grid.THREE is the largest gap in the card and sets the issuer block apart from the
        // terms.
        Spacer(modifier = Modifier.height(Grid.THREE))
        // mergeDescendants = true turns the issuer label and company name into one focusable node
        // whose texts are read together. This gives the same single-phrase effect as the rows'
        // explicit descriptions without clearing the child semantics.
        Column(
            modifier = Modifier.semantics(mergeDescendants = true) {},
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = labelTicketIssuer, color = colorScheme.text.subline, style = typography.RMV_Copy1Reg18Px
            )
            Text(
                text = ticketIssuerCompany, color = colorScheme.text.subline, style = typography.RMV_Copy1Reg18Px
            )
        }
    }
}

/**
 * Applies RmvTheme around an empty body, so nothing is laid out inside it.
 */
@Composable
private fun PreviewTicketDestinationMonthTicket() {
    RmvTheme {

    }
}
