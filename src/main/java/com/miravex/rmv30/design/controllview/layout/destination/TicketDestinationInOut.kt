/*
 * Renders a read-only ticket detail block: a ticket-type line and a ride-type heading, then
 * labelled rows for start time, class, price reduction and scope, then the terms text and an
 * issuer block. Most labels default to string resources, while the values come from the caller.
 * The start-time and price-reduction rows are left out when their value is null. Each labelled row
 * sets one combined content description and hides its child texts from accessibility, so a screen
 * reader reads label and value as one phrase. Every label column uses the same labelWidth, so the
 * values line up across rows.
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
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.controllview.layout.TicketDivider
import com.miravex.rmv30.design.theme.LocalColorSystem
import com.miravex.rmv30.design.theme.LocalTypography
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.legacy.design.R

/**
 * labelWidth has no default and fixes the width of every label Text, so a label longer than that
 * width wraps inside its column instead of pushing its value to the right. The label defaults are
 * evaluated through stringResource during composition, so they follow the current locale.
 */
@Composable
fun TicketDestinationInOut(
    modifier: Modifier = Modifier,
    labelWidth: Dp,
    mobileTicketType: String,
    typeofRide: String = stringResource(R.string.controlview_label_journey_authorization),
    labelPriceReduction: String = stringResource(R.string.controlview_label_price_reduction),
    valuePriceReduction: String?,
    labelScope: String = stringResource(R.string.controlview_label_scope),
    valueScope: String,
    timeFrom: String? = null,
    labelTimeFrom: String = stringResource(R.string.controlview_label_start),
    ticketClass: String,
    labelTicketClass: String = stringResource(R.string.controlview_label_class),
    ticketTerms: String,
    labelTicketIssuer: String = stringResource(R.string.controlview_label_ticket_issuer),
    ticketIssuerCompany: String
) {

    // Colors and text styles come from composition locals set by the surrounding theme, as the
    // preview does by wrapping the call in RmvTheme.
    val colorSystem = LocalColorSystem.current
    val typography = LocalTypography.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Spacer(modifier = Modifier.height(Grid.THREE))
        Text(

            text = mobileTicketType,
            color = colorSystem.text.headline,
            style = typography.RMV_Copy2Semibold16Px
        )
        Spacer(modifier = Modifier.height(Grid.HALF))
        // Marking the ride type as a heading lets screen-reader users jump to it with heading
        // navigation.
        Text(
            modifier = Modifier.semantics {
                heading()
            },
            text = typeofRide,
            color = colorSystem.text.headline,
            style = typography.RMV_H1Bold20Px
        )
        TicketDivider(
            modifier = Modifier.fillMaxWidth()
        )

        // A null timeFrom skips this spacer and the row together, so the class row then follows
        // the divider after only the unconditional spacer below.
        if (timeFrom != null) {
            Spacer(modifier = Modifier.height(Grid.ONE))
            Row(
                modifier = Modifier.semantics {
                    // The label and value are joined with one space into the row's single spoken
                    // description.
                    contentDescription = "$labelTimeFrom $timeFrom"
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
              // The empty clearAndSetSemantics block removes this Text's own text from the
              // accessibility tree. Without it, a screen reader would read the label again after
              // the row's description.
              Text(
                  modifier = Modifier
                      .width(labelWidth)
                      .clearAndSetSemantics { },
                text = labelTimeFrom,
                color = colorSystem.text.subline,
                style = typography.RMV_Copy1Semibold18Px
              )
              Text(
                  modifier = Modifier.clearAndSetSemantics {  },
                  text = timeFrom,
                  color = colorSystem.text.subline,
                  style = typography.RMV_Copy1Reg18Px
              )
            }

        }
        Spacer(modifier = Modifier.height(Grid.ONE))

        Row(
            modifier = Modifier.semantics {
                // For example, with the preview's ticketClass "Second class", the row is announced
                // as the class label resource, a space, then "Second class".
                contentDescription = "$labelTicketClass $ticketClass"
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics { },
                text = labelTicketClass,
                color = colorSystem.text.subline,
                style = typography.RMV_Copy1Semibold18Px
            )

            Text(
                modifier = Modifier.clearAndSetSemantics {  },
                text = ticketClass,
                color = colorSystem.text.subline,
                style = typography.RMV_Copy1Reg18Px
            )

        }
        // This spacer is unconditional. When valuePriceReduction is null, it sits directly next to
        // the spacer before the scope row, so the gap between class and scope is two Grid.ONE
        // steps.
        Spacer(modifier = Modifier.height(Grid.ONE))
        // Only null hides the row. An empty string still shows the label with a blank value.
        if (valuePriceReduction != null) {
            Row(
                modifier = Modifier.semantics {
                    contentDescription = "$labelPriceReduction $valuePriceReduction"
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // LineBreak.Heading makes the label break into lines of similar length when it
                // wraps within labelWidth.
                Text(
                    modifier = Modifier
                        .width(labelWidth)
                        .clearAndSetSemantics { },
                    text = labelPriceReduction,
                    color = colorSystem.text.subline,
                    style = typography.RMV_Copy1Semibold18Px.copy(
                        lineBreak = LineBreak.Heading
                    )
                )

                Text(
                    modifier = Modifier.clearAndSetSemantics {  },
                    text = valuePriceReduction,
                    color = colorSystem.text.subline,
                    style = typography.RMV_Copy1Reg18Px
                )

            }

        }

        Spacer(modifier = Modifier.height(Grid.ONE))
        Row(
            modifier = Modifier.semantics {
                contentDescription = "$labelScope $valueScope"
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This label uses the same balanced line breaking as the price-reduction label,
            // because it shares the fixed label width.
            Text(
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics { },
                text = labelScope,
                color = colorSystem.text.subline,
                style = typography.RMV_Copy1Semibold18Px.copy(lineBreak = LineBreak.Heading)
            )

            Text(
                modifier = Modifier.clearAndSetSemantics {  },
                text = valueScope,
                color = colorSystem.text.subline,
                style = typography.RMV_Copy1Reg18Px
            )

        }
        Spacer(modifier = Modifier.height(Grid.ONE))
        // The second divider separates the labelled rows from the free-text terms below.
        TicketDivider(
            modifier = Modifier.fillMaxWidth(),
        )

        // The terms Text keeps its default semantics, so it is read as its own separate node.
        Text(
            text = ticketTerms,
            color = colorSystem.text.subline,
            style = typography.RMV_Copy1Reg18Px
        )

        Spacer(modifier = Modifier.height(Grid.THREE))

        // mergeDescendants with an empty block merges the issuer label and company into one
        // focusable node, read in order. Unlike the rows, the children keep their semantics, so
        // their texts make up the merged description.
        Column(
            modifier = Modifier.semantics(mergeDescendants = true) {
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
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
 * PreviewLightDark renders the preview in both light and dark mode.
 */
@PreviewLightDark
@Composable
private fun PreviewTicketDestinationInout() {
    RmvTheme {
        // Only the required parameters are passed, so the preview also shows the default label
        // strings from resources.
        TicketDestinationInOut(
            labelWidth = 100.dp,
            mobileTicketType = "Mobiles E-Ticket (HandyTicket)",
            valuePriceReduction = "none",
            valueScope = "Private customer ticket",
            timeFrom = "04.07.2025 16:42",
            ticketClass = "Second class",
            ticketTerms = "The ticket is only valid in conjunction with a recognised official identification card",
            ticketIssuerCompany = "Example Transit Association, Sample Street 1, 12345 Sampletown",
        )
    }
}
