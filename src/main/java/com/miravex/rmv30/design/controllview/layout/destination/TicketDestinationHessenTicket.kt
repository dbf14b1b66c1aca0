/*
 * Renders the route and validity section of a ticket card. It starts with two heading lines and a
 * divider. Then come optional valid-from and valid-until rows and fixed label/value rows for
 * start, destination, via, price level and start tariff area. A second divider follows, then the
 * terms text and an issuer block. Data flows one way from the parameters into Text nodes, and
 * every label defaults to a string resource that callers may override. Each label/value Row sets
 * one content description and clears the semantics of both child Texts, so accessibility services
 * read the pair as a single phrase.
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
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.design.theme.localColorSystem
import com.miravex.rmv30.design.theme.localTypography
import com.miravex.rmv30.legacy.design.R

/**
 * Label defaults call stringResource, which works here because default arguments of a composable
 * are evaluated during composition. Only timeFrom and timeTo are nullable, and null hides their
 * rows. The defaulted empty values (from, via, priceLevel, startTG) never hide a row: the label is
 * still drawn with an empty value beside it.
 */
@Composable
fun TicketDestinationHessenTicket(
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
    ticketIssuerCompany: String,
) {
    // Typography and colors are read once from composition locals and reused by every Text below,
    // so a theme change recomposes the whole section consistently.
    val typography = localTypography.current
    val colorSystem = localColorSystem.current
    Column(modifier = modifier) {
        // Both top lines are marked as headings so screen reader users can jump straight to the
        // ticket type and ride type.
        Text(
            text = mobileTicketType,
            modifier = Modifier.semantics { heading() },
            style = typography.RMV_Copy2Semibold16Px,
            color = colorSystem.text.headline,
        )
        Spacer(modifier = Modifier.height(Grid.QUARTER))
        Text(
            text = typeofRide,
            modifier = Modifier.semantics { heading() },
            style = typography.RMV_H1Bold20Px,
            color = colorSystem.text.headline,
        )
        // The divider spans the full width and separates the headings from the label/value rows.
        TicketDivider(
            modifier = Modifier.fillMaxWidth(),
        )
        // The Spacer sits inside the branch, so when timeFrom is null neither the row nor its gap
        // takes up space.
        if (timeFrom != null) {
            // With the preview's timeFrom "12:30", this is the resolved valid-from label, one
            // space, then "12:30".
            val labelAndValueDescription = "$labelTimeFrom $timeFrom"
            Spacer(modifier = Modifier.height(Grid.ONE))
            Row(
                Modifier.semantics {
                    // This description is the only accessible text of the row, because both
                    // children below clear their own semantics.
                    contentDescription = labelAndValueDescription
                }
            ) {
                // The fixed labelWidth gives every label the same width, so all values start at
                // the same x position across rows. clearAndSetSemantics with an empty block stops
                // the label from being announced a second time.
                Text(
                    text = labelTimeFrom,
                    style = typography.RMV_Copy1Semibold18Px,
                    color = colorSystem.text.subline,
                    modifier = Modifier
                        .width(labelWidth)
                        .clearAndSetSemantics {}
                )
                Text(
                    text = timeFrom,
                    style = typography.RMV_Copy1Reg18Px,
                    color = colorSystem.text.subline,
                    modifier = Modifier.clearAndSetSemantics {}
                )
            }
        }
        // This follows the same pattern as the valid-from row: it is hidden together with its
        // spacer when timeTo is null.
        if (timeTo != null) {

            val labelAndValueDescription = "$labelTimeTo $timeTo"
            Spacer(modifier = Modifier.height(Grid.ONE))
            Row(
                Modifier.semantics {
                    contentDescription = labelAndValueDescription
                }
            ) {
                Text(
                    text = labelTimeTo,
                    style = typography.RMV_Copy1Semibold18Px,
                    color = colorSystem.text.subline,
                    modifier = Modifier
                        .width(labelWidth)
                        .clearAndSetSemantics {}
                )
                Text(
                    text = timeTo,
                    style = typography.RMV_Copy1Reg18Px,
                    color = colorSystem.text.subline,
                    modifier = Modifier.clearAndSetSemantics {}
                )
            }
        }
        // The start row is always shown. With the default empty from, the description becomes the
        // label followed by a trailing space.
        Spacer(modifier = Modifier.height(Grid.ONE))
        val labelAndValueDescriptionFrom = "$labelFrom $from"
        Row(
            Modifier.semantics {
                contentDescription = labelAndValueDescriptionFrom
            }
        ) {
            Text(
                text = labelFrom,
                style = typography.RMV_Copy1Semibold18Px,
                color = colorSystem.text.subline,
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics {}
            )
            Text(
                text = from,
                style = typography.RMV_Copy1Reg18Px,
                color = colorSystem.text.subline,
                modifier = Modifier.clearAndSetSemantics {}
            )
        }

        Spacer(modifier = Modifier.height(Grid.ONE))
        // valueTo has no default, so every caller must supply the destination value.
        val labelAndValueDescriptionTo = "$labelTo $valueTo"
        Row(
            Modifier.semantics {
                contentDescription = labelAndValueDescriptionTo
            }
        ) {
            Text(
                text = labelTo,
                style = typography.RMV_Copy1Semibold18Px,
                color = colorSystem.text.subline,
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics {}
            )
            Text(
                text = valueTo,
                style = typography.RMV_Copy1Reg18Px,
                color = colorSystem.text.subline,
                modifier = Modifier.clearAndSetSemantics {}
            )
        }
        Spacer(modifier = Modifier.height(Grid.ONE))
        // The via row appears even when via keeps its empty default.
        val labelAndValueDescriptionVia = "$labelVia $via"
        Row(
            Modifier.semantics {
                contentDescription = labelAndValueDescriptionVia
            }
        ) {
            Text(
                text = labelVia,
                style = typography.RMV_Copy1Semibold18Px,
                color = colorSystem.text.subline,
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics {}
            )
            Text(
                text = via,
                style = typography.RMV_Copy1Reg18Px,
                color = colorSystem.text.subline,
                modifier = Modifier.clearAndSetSemantics {}
            )
        }
        Spacer(modifier = Modifier.height(Grid.ONE))
        // The price level row is drawn unconditionally, like the rows above it.
        val labelAndValueDescriptionPriceLevel = "$labelPriceLevel $priceLevel"
        Row(
            Modifier.semantics {
                contentDescription = labelAndValueDescriptionPriceLevel
            }
        ) {
            Text(
                text = labelPriceLevel,
                style = typography.RMV_Copy1Semibold18Px,
                color = colorSystem.text.subline,
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics {}
            )
            Text(
                text = priceLevel,
                style = typography.RMV_Copy1Reg18Px,
                color = colorSystem.text.subline,
                modifier = Modifier.clearAndSetSemantics {}
            )
        }
        Spacer(modifier = Modifier.height(Grid.ONE))
        // The label comes from labelStartTg and the value from startTG. These are two separate
        // parameters, and overriding one does not change the other.
        val labelAndValueDescriptionStartTG = "$labelStartTg $startTG"
        Row(
            Modifier.semantics {
                contentDescription = labelAndValueDescriptionStartTG
            }
        ) {
            Text(
                text = labelStartTg,
                style = typography.RMV_Copy1Semibold18Px,
                color = colorSystem.text.subline,
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics {}
            )
            Text(
                text = startTG,
                style = typography.RMV_Copy1Reg18Px,
                color = colorSystem.text.subline,
                modifier = Modifier.clearAndSetSemantics {}
            )
        }
        // The second divider closes the data rows before the free-text terms.
        TicketDivider(
            modifier = Modifier.fillMaxWidth(),
        )

        // The terms keep their normal text semantics, so they are announced as plain text rather
        // than through a combined description.
        Text(
            text = ticketTerms,
            style = typography.RMV_Copy1Reg18Px,
            color = colorSystem.text.subline,
        )
        // A larger spacer separates the terms from the issuer block.
        Spacer(modifier = Modifier.height(Grid.THREE))

        // Unlike the rows above, which replace child semantics with an explicit description, this
        // block merges its children. The issuer label and company text are read together as one
        // focus stop.
        Column(
            modifier = Modifier.semantics(
                mergeDescendants = true
            ) {}
        ) {
            Text(
                text = labelTicketIssuer,
                style = typography.RMV_Copy1Reg18Px,
                color = colorSystem.text.subline,
            )
            Text(
                text = ticketIssuerCompany,
                style = typography.RMV_Copy1Reg18Px,
                color = colorSystem.text.subline,
            )
        }
    }
}

/**
 * This preview renders the section for the IDE only and is not reachable from app code.
 */
@Preview("TicketDestinationHessenTicket Preview")
@Composable
private fun PreviewTicketDestinationHessenTicket() {
    // The call is wrapped in the app theme so the typography and color composition locals read
    // above come from that theme.
    RmvTheme() {
        // The sample values fill both times, so both optional rows appear. via and startTG keep
        // their empty defaults, so those rows show labels only. labelStartTg replaces the resource
        // label, and the other labels come from resources.
        TicketDestinationHessenTicket(
            mobileTicketType = "Online-Ticket",
            typeofRide = "Mobilticket nur im ÖPNV gültig",
            from = "Musterhaltestelle_Start",
            timeFrom = "12:30",
            valueTo = "Musterhaltestelle_Ziel",
            timeTo = "12:45",
            labelWidth = 60.dp,
            priceLevel = "Muster-Preisstufe-im-Tarifgebiet",
            labelStartTg = "Muster-Tarifgebiet",
            ticketTerms = "(es gelten die Muster-Beförderungsbedingungen)",
            ticketIssuerCompany = "Musterverkehr - Produkte des Musterverbunds",
        )
    }
}
