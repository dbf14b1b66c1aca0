/*
 * Draws the control-view body of a week ticket as one vertical column: two headings, a divider, a
 * run of label–value rows for validity, route, price level and start tariff area, a second
 * divider, the terms text and an issuer block. Every row keeps its label in a column of the
 * caller's fixed `labelWidth` so the values line up. Each row is built the same way: the Row
 * carries one spoken description made from label and value, and its two Texts clear their own
 * semantics so a screen reader announces the pair once. Only the two validity rows depend on their
 * input.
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
import androidx.compose.ui.unit.dp
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.controllview.layout.TicketDivider
import com.miravex.rmv30.design.theme.LocalColorSystem
import com.miravex.rmv30.design.theme.LocalTypography
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.legacy.design.R

/**
 * Label parameters default to string resources, which works because defaults of a composable
 * function are evaluated in composable context. Callers can therefore override any label. `from`,
 * `via`, `priceLevel` and `startTG` default to "", so their rows still render with a blank value.
 */
@Composable
fun TicketDestinationWeekTicket(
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

    // Typography and colours are read from composition locals, so they follow the nearest provider
    // above this call rather than being passed in.
    val typography = LocalTypography.current
    val scheme = LocalColorSystem.current

    // `modifier` is applied only to this outer Column. Every inner element builds a fresh
    // `Modifier`, so caller padding or sizing never reaches the rows.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Both headline Texts are marked as headings so accessibility services can jump straight
        // to them. Unlike the rows, their semantics are not cleared, and each is read as its own
        // node.
        Text(
            text = mobileTicketType,
            modifier = Modifier
                .semantics { heading() },
            color = scheme.text.headline,
            style = typography.RMV_Copy2Semibold16Px,
        )
        // Only a quarter-grid gap separates the two headlines, and the first divider follows the
        // second headline with no spacer at all. The headings therefore sit tight together above
        // the rule.
        Spacer(Modifier.height(Grid.QUARTER))

        //H1_Row_TicketType_Headline
        Text(
            text = typeofRide,
            modifier = Modifier
                .semantics { heading() },
            color = scheme.text.headline,
            style = typography.RMV_H1Bold20Px,
        )

        //HorizontalDivider_Horizontal_Divider
        TicketDivider(
            modifier = Modifier
                .fillMaxWidth()
        )

        // skip rows where the value is null
        if (timeFrom != null) {
            // The spacer sits inside the null check, so a missing start time removes its gap as
            // well. Unrelated rows never shift by an extra blank space.
            Spacer(Modifier.height(Grid.ONE))
            //Copy_Row_ValidFrom_StartTime
            Row(
                modifier = Modifier
                    .semantics {
                        // The Row's description joins label and value with one space. For example,
                        // label "L" and value "V" are announced as "L V". This is the only text
                        // spoken for the row.
                        contentDescription = "$labelTimeFrom $timeFrom"
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The fixed width makes every label occupy the same horizontal space. Values in
                // all rows start at the same x position even when label lengths differ.
                Text(
                    text = labelTimeFrom,
                    modifier = Modifier
                        .width(labelWidth)
                        .clearAndSetSemantics {},
                    color = scheme.text.subline,
                    style = typography.RMV_Copy1Semibold18Px,
                )
                // Smart casting after the null check lets `timeFrom` be passed as a non-null
                // String here.
                Text(
                    text = timeFrom,
                    modifier = Modifier
                        .clearAndSetSemantics {},
                    color = scheme.text.subline,
                    style = typography.RMV_Copy1Reg18Px,
                )
            }
        }
        // The end-time row follows the same rule as the start-time row: a null value drops both
        // the row and its spacer.
        if (timeTo != null) {
            // This gap belongs to the end-time row, so it disappears together with that row.
            Spacer(Modifier.height(Grid.ONE))
            //Copy_Row_ValidUntil_EndTime
            Row(
                modifier = Modifier
                    .semantics {
                        // The description is built the same way as the validity-from row. Only the
                        // label and value differ.
                        contentDescription = "$labelTimeTo $timeTo"
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Clearing semantics on both child Texts is what stops the label and value being
                // announced a second time after the Row's combined description.
                Text(
                    text = labelTimeTo,
                    modifier = Modifier
                        .width(labelWidth)
                        .clearAndSetSemantics {},
                    color = scheme.text.subline,
                    style = typography.RMV_Copy1Semibold18Px,
                )
                // `timeTo` is non-null here for the same smart-cast reason as `timeFrom`.
                Text(
                    text = timeTo,
                    modifier = Modifier
                        .clearAndSetSemantics {},
                    color = scheme.text.subline,
                    style = typography.RMV_Copy1Reg18Px,
                )
            }
        }

        // start location
        Spacer(Modifier.height(Grid.ONE))
        //Copy_Row_From_Start
        Row(
            modifier = Modifier
                .semantics {
                    // `from` is never null, so this row always appears. With the "" default the
                    // description is the label followed by a trailing space.
                    contentDescription = "$labelFrom $from"
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Semibold styling for labels and regular styling for values is used the same way in
            // every row.
            Text(
                text = labelFrom,
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics {},
                color = scheme.text.subline,
                style = typography.RMV_Copy1Semibold18Px,
            )
            // An empty `from` still occupies the row height because the label Text beside it is
            // present.
            Text(
                text = from,
                modifier = Modifier
                    .clearAndSetSemantics {},
                color = scheme.text.subline,
                style = typography.RMV_Copy1Reg18Px,
            )
        }

        // destination location
        Spacer(Modifier.height(Grid.ONE))
        //Copy_Row_To_Destination
        Row(
            modifier = Modifier
                .semantics {
                    // `valueTo` has no default, so every caller must supply the destination.
                    contentDescription = "$labelTo $valueTo"
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The destination label takes the shared `labelWidth` so its value aligns with the
            // rows above.
            Text(
                text = labelTo,
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics {},
                color = scheme.text.subline,
                style = typography.RMV_Copy1Semibold18Px,
            )
            // The value Text is not width-limited, so a long value wraps inside the space left
            // after the label.
            Text(
                text = valueTo,
                modifier = Modifier
                    .clearAndSetSemantics {},
                color = scheme.text.subline,
                style = typography.RMV_Copy1Reg18Px,
            )
        }

        // intermediate location
        Spacer(Modifier.height(Grid.ONE))
        //Copy_Row_Via_Ticket
        Row(
            modifier = Modifier
                .semantics {
                    // `via` is announced exactly as passed. Any separators inside the string are
                    // read out as written.
                    contentDescription = "$labelVia $via"
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The via row always renders, even when `via` is left at its empty default.
            Text(
                text = labelVia,
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics {},
                color = scheme.text.subline,
                style = typography.RMV_Copy1Semibold18Px,
            )
            // A long route string wraps here within the remaining row width.
            Text(
                text = via,
                modifier = Modifier
                    .clearAndSetSemantics {},
                color = scheme.text.subline,
                style = typography.RMV_Copy1Reg18Px,
            )
        }

        //Copy_Row_PriceLevel_Level
        Spacer(Modifier.height(Grid.ONE))
        // The price-level row has no null check, so it is shown even when `priceLevel` keeps its
        // "" default.
        Row(
            modifier = Modifier
                .semantics {
                    // The description is label plus value, for example "L 5" when `priceLevel` is
                    // "5".
                    contentDescription = "$labelPriceLevel $priceLevel"
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The label keeps the fixed width like every other row.
            Text(
                text = labelPriceLevel,
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics {},
                color = scheme.text.subline,
                style = typography.RMV_Copy1Semibold18Px,
            )
            // `priceLevel` is a String, so the caller formats any number before passing it in.
            Text(
                text = priceLevel,
                modifier = Modifier
                    .clearAndSetSemantics {},
                color = scheme.text.subline,
                style = typography.RMV_Copy1Reg18Px,
            )
        }

        //Copy_Row_Start_Ticket
        Spacer(Modifier.height(Grid.ONE))
        // The start-tariff-area row is unconditional, matching the price-level row.
        Row(
            modifier = Modifier
                .semantics {
                    // The description pairs `labelStartTg` with `startTG` in the same way as the
                    // other rows.
                    contentDescription = "$labelStartTg $startTG"
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // This is the last row that uses `labelWidth`. The blocks below it span the full
            // width.
            Text(
                text = labelStartTg,
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics {},
                color = scheme.text.subline,
                style = typography.RMV_Copy1Semibold18Px,
            )
            // An empty `startTG` leaves only the label visible.
            Text(
                text = startTG,
                modifier = Modifier
                    .clearAndSetSemantics {},
                color = scheme.text.subline,
                style = typography.RMV_Copy1Reg18Px,
            )
        }

        //HorizontalDivider_Horizontal_Divider
        Spacer(Modifier.height(Grid.ONE))
        // Unlike the first divider, this one is preceded by a one-grid gap, separating the rows
        // from the terms below.
        TicketDivider(
            modifier = Modifier
                .fillMaxWidth()
        )

        //Copy_Paragraph_Vtlg
        Text(
            text = ticketTerms,
            color = scheme.text.subline,
            style = typography.RMV_Copy1Reg18Px,
        )

        //Copy_Row_TicketIssuer_Ticket_RMV
        Spacer(Modifier.height(Grid.THREE))
        // `mergeDescendants = true` folds the two issuer Texts into one accessibility node, so
        // label and company are read together. Their own semantics are merged here rather than
        // cleared.
        Column(
            modifier = Modifier
                .semantics(mergeDescendants = true) {},
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The issuer label uses regular weight, not the semibold used by the row labels, and
            // is not width-limited.
            Text(
                text = labelTicketIssuer,
                color = scheme.text.subline,
                style = typography.RMV_Copy1Reg18Px,
            )

            // The company is placed under its label rather than beside it because this is a
            // Column.
            Text(
                text = ticketIssuerCompany,
                color = scheme.text.subline,
                style = typography.RMV_Copy1Reg18Px,
            )
        }
    }
}

/**
 * `locale = "de"` makes the preview resolve the string-resource defaults from German resources
 * where they exist.
 */
@Preview(showBackground = true, locale = "de")
@Composable
private fun PreviewTicketDestinationWeekTicket() {
    // The sample is wrapped in the theme so the typography and colour locals read by the
    // composable have a provider.
    RmvTheme {
        // The sample leaves every label at its default and passes both times, so both optional
        // validity rows are shown. The "\n" in `ticketTerms` shows that the terms Text renders
        // line breaks.
        TicketDestinationWeekTicket(
            mobileTicketType = "RMV-Handy-Semesterticket",
            typeofRide = "Semesterticket",
            timeFrom = "04.04.2022 00:00 Uhr",
            timeTo = "04.07.2022 00:00 Uhr",
            from = "3NRH, N4NX, rtf",
            valueTo = "4rtz",
            via = "3NRH|5NTL|1TGW|0JEW|1TGW|5NTL|3NRH|7NTV",
            labelWidth = 60.dp,
            priceLevel = "5",
            startTG = "21",
            ticketTerms = "Es gelten die Tarifbestimmungen\nund Beförderungsbedingungen.",
            ticketIssuerCompany = "Rhein-Main-Verkehrsverbund GmbH",
        )
    }
}
