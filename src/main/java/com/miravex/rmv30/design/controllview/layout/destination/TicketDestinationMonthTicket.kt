/*
 * Renders the inspection view of a monthly ticket as one vertical Column: two heading texts, a
 * divider, optional validity rows, fixed label/value rows, a second divider, the terms text and an
 * issuer block. Each label/value row is a Row whose own semantics carry a combined "label value"
 * description, while its two child texts clear their semantics, so a screen reader stops once per
 * row. The labels default to string resources resolved during composition, and the shared
 * labelWidth keeps every value starting at the same horizontal offset. Only the two validity rows
 * depend on null; every other row is always drawn, even when its value is an empty string.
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
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.design.theme.localColorSystem
import com.miravex.rmv30.design.theme.localTypography
import com.miravex.rmv30.legacy.design.R

/**
 * Shows the monthly ticket destination data
 */
@Composable
fun TicketDestinationMonthTicket(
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
    // The typography and colour scheme are read once from composition locals, so every text below
    // follows whatever theme encloses this call, as RmvTheme does in the preview.
    val typography = localTypography.current
    val scheme = localColorSystem.current

    Column(modifier = modifier) {
        // Both title texts are marked as headings so accessibility users can jump between them
        // with heading navigation; the detail rows below are not headings.
        Text(
            modifier = Modifier.semantics { heading() },
            text = mobileTicketType,
            style = typography.RMV_Copy2Semibold16Px,
            color = scheme.text.headline
        )
        Spacer(modifier = Modifier.height(Grid.QUARTER))
        Text(
            modifier = Modifier.semantics { heading() },
            text = typeofRide,
            style = typography.RMV_H1Bold20Px,
            color = scheme.text.headline
        )
        // The full-width divider separates the two titles from the detail rows.
        TicketDivider(
            modifier = Modifier.fillMaxWidth()
        )
        // The row is skipped only for null; an empty string still draws the label with a blank
        // value. Inside the branch timeFrom is smart-cast to String, which is what lets it be
        // passed to Text.
        if (timeFrom != null) {
            // The spacer sits inside the branch so that no empty gap remains when the row is
            // absent.
            Spacer(modifier = Modifier.height(Grid.ONE))
            Row(
                modifier = Modifier
                    .semantics {
                        // The row announces label and value as one phrase; for example, with label
                        // "Valid from" and value "9:00", TalkBack reads "Valid from 9:00".
                        contentDescription = "$labelTimeFrom $timeFrom"
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The fixed width makes the label column the same in every row, so a long label
                // wraps inside it instead of pushing its value to the right. Clearing its
                // semantics stops the label from being read a second time after the row's
                // description.
                Text(
                    modifier = Modifier
                        .width(labelWidth)
                        .clearAndSetSemantics {},
                    text = labelTimeFrom,
                    style = typography.RMV_Copy1Semibold18Px,
                    color = scheme.text.subline
                )
                // The value has no width, so it takes the rest of the row and wraps there when it
                // is long.
                Text(
                    modifier = Modifier
                        .clearAndSetSemantics {},
                    text = timeFrom,
                    style = typography.RMV_Copy1Reg18Px,
                    color = scheme.text.subline
                )
            }
        }
        // This is the same pattern as the start-of-validity row: it is drawn only when timeTo is
        // non-null, and the spacer goes with it.
        if (timeTo != null) {
            Spacer(modifier = Modifier.height(Grid.ONE))
            Row(
                modifier = Modifier
                    .semantics {
                        contentDescription = "$labelTimeTo $timeTo"
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    modifier = Modifier
                        .width(labelWidth)
                        .clearAndSetSemantics {},
                    text = labelTimeTo,
                    style = typography.RMV_Copy1Semibold18Px,
                    color = scheme.text.subline
                )
                Text(
                    modifier = Modifier
                        .clearAndSetSemantics {},
                    text = timeTo,
                    style = typography.RMV_Copy1Reg18Px,
                    color = scheme.text.subline
                )
            }
        }
        // From here on the rows are drawn without any condition. With the default from of "" the
        // row shows only its label, and its description becomes the label followed by a trailing
        // space.
        Spacer(modifier = Modifier.height(Grid.ONE))
        Row(
            modifier = Modifier
                .semantics {
                    contentDescription = "$labelFrom $from"
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics {},
                text = labelFrom,
                style = typography.RMV_Copy1Semibold18Px,
                color = scheme.text.subline
            )
            Text(
                modifier = Modifier
                    .clearAndSetSemantics {},
                text = from,
                style = typography.RMV_Copy1Reg18Px,
                color = scheme.text.subline
            )
        }
        Spacer(modifier = Modifier.height(Grid.ONE))
        Row(
            modifier = Modifier
                .semantics {
                    // valueTo has no default, so the destination row is the only unconditional row
                    // whose value must always be supplied.
                    contentDescription = "$labelTo $valueTo"
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics {},
                text = labelTo,
                style = typography.RMV_Copy1Semibold18Px,
                color = scheme.text.subline
            )
            Text(
                modifier = Modifier
                    .clearAndSetSemantics {},
                text = valueTo,
                style = typography.RMV_Copy1Reg18Px,
                color = scheme.text.subline
            )
        }
        Spacer(modifier = Modifier.height(Grid.ONE))
        Row(
            modifier = Modifier
                .semantics {
                    // via defaults to "", so a ticket without a via stop still shows the via label
                    // with an empty value.
                    contentDescription = "$labelVia $via"
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics {},
                text = labelVia,
                style = typography.RMV_Copy1Semibold18Px,
                color = scheme.text.subline
            )
            Text(
                modifier = Modifier
                    .clearAndSetSemantics {},
                text = via,
                style = typography.RMV_Copy1Reg18Px,
                color = scheme.text.subline
            )
        }
        Spacer(modifier = Modifier.height(Grid.ONE))
        Row(
            modifier = Modifier
                .semantics {
                    // As with the other optional values, an empty priceLevel leaves only the label
                    // to be announced.
                    contentDescription = "$labelPriceLevel $priceLevel"
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics {},
                text = labelPriceLevel,
                style = typography.RMV_Copy1Semibold18Px,
                color = scheme.text.subline
            )
            Text(
                modifier = Modifier
                    .clearAndSetSemantics {},
                text = priceLevel,
                style = typography.RMV_Copy1Reg18Px,
                color = scheme.text.subline
            )
        }
        Spacer(modifier = Modifier.height(Grid.ONE))
        Row(
            modifier = Modifier
                .semantics {
                    // startTG is shown next to the start tariff area label and is announced the
                    // same way as the rows above.
                    contentDescription = "$labelStartTg $startTG"
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics {},
                text = labelStartTg,
                style = typography.RMV_Copy1Semibold18Px,
                color = scheme.text.subline
            )
            Text(
                modifier = Modifier
                    .clearAndSetSemantics {},
                text = startTG,
                style = typography.RMV_Copy1Reg18Px,
                color = scheme.text.subline
            )
        }
        Spacer(modifier = Modifier.height(Grid.ONE))
        // The second divider closes the detail rows off from the free-text terms below.
        TicketDivider(
            modifier = Modifier.fillMaxWidth()
        )
        // The terms text keeps its default semantics, so it is read as plain text at its own focus
        // stop, with no heading and no combined description.
        Text(
            text = ticketTerms,
            style = typography.RMV_Copy1Reg18Px,
            color = scheme.text.subline
        )
        // Grid.THREE is a larger gap than the Grid.ONE used between rows, which sets the issuer
        // block apart from the terms.
        Spacer(modifier = Modifier.height(Grid.THREE))
        // Merging descendants makes the label and the company one focus stop that reads both texts
        // in order. Here the texts keep their own semantics, unlike the rows above, which replace
        // theirs with an explicit description.
        Column(
            modifier = Modifier.semantics(mergeDescendants = true) {}
        ) {
            Text(
                text = labelTicketIssuer,
                color = scheme.text.subline,
                style = typography.RMV_Copy1Reg18Px
            )
            Text(
                text = ticketIssuerCompany,
                color = scheme.text.subline,
                style = typography.RMV_Copy1Reg18Px
            )
        }
    }
}

/**
 * The preview passes only the required arguments, so timeFrom and timeTo stay null and both
 * validity rows are skipped. The from, via, price level and start tariff area rows appear with
 * labels but empty values, and all labels come from the string resources.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewTicketDestinationMonthTicket() {
    RmvTheme {
        // The call is wrapped in RmvTheme so that the typography and colour locals read at the top
        // of the composable are provided.
        TicketDestinationMonthTicket(
            labelWidth = 150.dp,
            mobileTicketType = "Muster-Handyticket",
            typeofRide = "Monatskarte",
            valueTo = "Hauptbahnhof (tief) (61000)",
            ticketTerms = "Die Fahrkarte ist nicht übertragbar.  Änderungen und Ergänzungen werden durch Aushang bekannt gegeben. Es gelten die Allgemeinen Beförderungsbedingungen der Muster Bahn AG und des Muster-Verkehrsverbundes. Für diesen Fahrausweis sowie seine Verwendung gilt, soweit nichts anderes gesagt ist, der jeweils gültige Tarif des Muster-Verkehrsverbundes sowie der anliegenden Tarifverbünde, die Rückerstattungsordnung der Muster Bahn AG, die Tarifbestimmungen und die tariflichen Beförderungsbedingungen des erfahrenden Verkehrsunternehmens.",
            ticketIssuerCompany = "Muster-Verkehrsverbund GmbH - Kundenbetreuung"
        )
    }
}
