/*
 * Draws the control-view block of a supplement ticket as a themed column: two heading texts, a
 * divider, then labelled rows for validity times, start, destination, via, price level and start
 * tariff area, a second divider, the terms text and the issuer. Every labelled row puts a
 * fixed-width label beside its value and hands screen readers one combined description, with the
 * inner texts' own semantics cleared. The two validity rows appear only when their times are
 * non-null, while every other row is always drawn, even for an empty value. Colours and text
 * styles come from the theme's composition locals.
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.controllview.layout.TicketDivider
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.design.theme.localColorSystem
import com.miravex.rmv30.design.theme.localTypography
import com.miravex.rmv30.legacy.design.R

/**
 * Only labelWidth, mobileTicketType, typeofRide, valueTo, ticketTerms and ticketIssuerCompany lack
 * defaults. The label defaults are resolved with stringResource during composition, so callers can
 * pass their own text instead. labelWidth is shared by every label so that all values line up in
 * one column.
 */
@Composable
fun TicketDestinationSupplementTicket(
    modifier: Modifier = Modifier,
    labelWidth: Dp,
    mobileTicketType: String,
    typeofRide: String,
    from: String = "",
    timeFrom: String? = null,
    valueTo: String,
    labelTimeFrom: String = stringResource(id = R.string.controlview_label_valid_from),
    labelTimeTo: String = stringResource(id = R.string.controlview_label_valid_until),
    labelPriceLevel: String = stringResource(id = R.string.controlview_label_price_level),
    via: String = "",
    labelStartTg: String = stringResource(id = R.string.controlview_label_start_tariff_area),
    labelTo: String = stringResource(id = R.string.controlview_label_destination),
    labelFrom: String = stringResource(id = R.string.controlview_label_start),
    labelVia: String = stringResource(id = R.string.controlview_label_via),
    labelTicketIssuer: String = stringResource(id = R.string.controlview_label_ticket_issuer),
    timeTo: String? = null,
    priceLevel: String = "",
    startTG: String = "",
    ticketTerms: String,
    ticketIssuerCompany: String
) {
    // Both values are read once from composition locals and reused by every Text below, so the
    // whole block follows whichever theme provider encloses this call.
    val typography = localTypography.current
    val colorSystem = localColorSystem.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both header lines are marked as headings, so screen-reader users can jump to them with
        // heading navigation.
        Text(
            modifier = Modifier.semantics { heading() },
            text = mobileTicketType,
            color = colorSystem.text.headline,
            style = typography.RMV_Copy2Semibold16Px
        )

        Text(
            modifier = Modifier.semantics { heading() },
            text = typeofRide,
            color = colorSystem.text.headline,
            style = typography.RMV_H1Bold20Px
        )

        // Separates the two headings from the detail rows.
        TicketDivider(modifier = Modifier.fillMaxWidth())

        // When timeFrom is null the whole row is skipped. An empty string still draws the label
        // with a blank value.
        timeFrom?.let {
            // The row's description joins label and value with a space, so label "L" and value
            // "08:00" are read as "L 08:00". This is the only thing announced for the row.
            Row(
                Modifier.semantics { contentDescription = "$labelTimeFrom $it" },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The fixed width makes every value start at the same x. clearAndSetSemantics
                // empties this text's semantics so that the row description is not read twice.
                Text(
                    modifier = Modifier
                        .width(labelWidth)
                        .clearAndSetSemantics { },
                    text = labelTimeFrom,
                    color = colorSystem.text.subline,
                    style = typography.RMV_Copy1Semibold18Px
                )
                Text(
                    modifier = Modifier.clearAndSetSemantics { },
                    text = it,
                    color = colorSystem.text.subline,
                    style = typography.RMV_Copy1Reg18Px
                )
            }
        }
        // This spacer sits outside the let, so it is emitted even when timeFrom is null. With both
        // times null, two Grid.ONE gaps follow the divider back to back.
        Spacer(Modifier.height(Grid.ONE))
        // Same pattern as the valid-from row: the row is omitted only when timeTo is null.
        timeTo?.let {
            Row(
                Modifier.semantics { contentDescription = "$labelTimeTo $it" },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    modifier = Modifier
                        .width(labelWidth)
                        .clearAndSetSemantics { },
                    text = labelTimeTo,
                    color = colorSystem.text.subline,
                    style = typography.RMV_Copy1Semibold18Px
                )
                Text(
                    modifier = Modifier.clearAndSetSemantics { },
                    text = it,
                    color = colorSystem.text.subline,
                    style = typography.RMV_Copy1Reg18Px
                )
            }
        }
        // Also emitted whether or not timeTo is present.
        Spacer(Modifier.height(Grid.ONE))
        // The start row is always drawn. With from left at its default "", the label shows next to
        // an empty value, and the description becomes the label followed by a trailing space.
        Row(
            Modifier.semantics { contentDescription = "$labelFrom $from" },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics { },
                text = labelFrom,
                color = colorSystem.text.subline,
                style = typography.RMV_Copy1Semibold18Px
            )
            Text(
                modifier = Modifier.clearAndSetSemantics { },
                text = from,
                color = colorSystem.text.subline,
                style = typography.RMV_Copy1Reg18Px
            )
        }
        Spacer(Modifier.height(Grid.ONE))
        // The destination value is required, so this row always has caller-supplied text.
        Row(
            Modifier.semantics { contentDescription = "$labelTo $valueTo" },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics { },
                text = labelTo,
                color = colorSystem.text.subline,
                style = typography.RMV_Copy1Semibold18Px
            )
            Text(
                modifier = Modifier.clearAndSetSemantics { },
                text = valueTo,
                color = colorSystem.text.subline,
                style = typography.RMV_Copy1Reg18Px
            )
        }
        Spacer(Modifier.height(Grid.ONE))
        // The via row is always present. An empty via produces a label-only row in the same way as
        // the start row.
        Row(
            Modifier.semantics { contentDescription = "$labelVia $via" },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics { },
                text = labelVia,
                color = colorSystem.text.subline,
                style = typography.RMV_Copy1Semibold18Px
            )
            Text(
                modifier = Modifier.clearAndSetSemantics { },
                text = via,
                color = colorSystem.text.subline,
                style = typography.RMV_Copy1Reg18Px
            )
        }
        Spacer(Modifier.height(Grid.ONE))
        // The price level defaults to "", so this row still appears when no level is known.
        Row(
            Modifier.semantics { contentDescription = "$labelPriceLevel $priceLevel" },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics { },
                text = labelPriceLevel,
                color = colorSystem.text.subline,
                style = typography.RMV_Copy1Semibold18Px
            )

            Text(
                modifier = Modifier.clearAndSetSemantics { },
                text = priceLevel,
                color = colorSystem.text.subline,
                style = typography.RMV_Copy1Reg18Px
            )
        }
        Spacer(Modifier.height(Grid.ONE))
        // The start tariff area row follows the same label and value pattern, with startTG
        // defaulting to "".
        Row(
            Modifier.semantics { contentDescription = "$labelStartTg $startTG" },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics { },
                text = labelStartTg,
                color = colorSystem.text.subline,
                style = typography.RMV_Copy1Semibold18Px
            )
            Text(
                modifier = Modifier.clearAndSetSemantics { },
                text = startTG,
                color = colorSystem.text.subline,
                style = typography.RMV_Copy1Reg18Px
            )
        }
        // Gap before the closing divider, so the last row does not touch it.
        Spacer(Modifier.height(Grid.ONE))

        // The terms text below the divider keeps its default semantics and is read as plain text,
        // with no label.
        TicketDivider(modifier = Modifier.fillMaxWidth())

        //Nutzungshinweis
        Text(
            text = ticketTerms,
            color = colorSystem.text.subline,
            style = typography.RMV_Copy1Reg18Px
        )

        // A three-unit gap sets the issuer block apart from the terms more strongly than the
        // one-unit gaps between rows.
        Spacer(Modifier.height(Grid.THREE))

        //Ticket Issuer
        Column(
            modifier = Modifier.semantics(mergeDescendants = true) {},
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The surrounding column uses mergeDescendants, so this label and the company name
            // form one accessibility focus, read as label then company.
            Text(
                text = labelTicketIssuer,
                color = colorSystem.text.subline,
                style = typography.RMV_Copy1Reg18Px
            )
            Text(
                text = ticketIssuerCompany,
                color = colorSystem.text.subline,
                style = typography.RMV_Copy1Reg18Px
            )
        }
    }
}

/**
 * Studio preview with a Pixel 4 device profile and a background. Its body passes an empty content
 * lambda to RmvTheme.
 */
@Preview(name = "TicketDestination - Day", device = "id:pixel_4", showBackground = true)
@Composable
private fun PreviewTicketDestinationDay() {
    RmvTheme { }
}
