/*
 * Renders the body of a single-ticket control view. It shows two headings for the ticket type and
 * the ride type, then a divider and a stack of label/value rows for validity start, start,
 * destination, via, price level and starting tariff area, followed by a second divider, the terms
 * text and the issuer block. Each row pins its label to labelWidth so the values line up in one
 * column. Each row also replaces the semantics of its two Texts with a single combined description
 * on the Row, so a screen reader announces label and value together. Colours and text styles come
 * from theme composition locals, which the preview supplies by wrapping the call in RmvTheme.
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
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp

import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.controllview.layout.TicketDivider
import com.miravex.rmv30.design.theme.LocalColorSystem
import com.miravex.rmv30.design.theme.LocalTypography
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.legacy.design.R

/**
 * - **labelPriceLevel** - Defaults to the string resource for 'Price level' label
 * - **labelStartTg** - Defaults to the string resource for 'Starting region' label
 * - **labelTo** - Defaults to the string resource for 'To' label
 * - **labelFrom** - Defaults to the string resource for 'From' label
 * - **labelVia** - Defaults to the string resource for 'Via' label
 * - **labelTicketIssuer** - Defaults to the string resource for 'Ticket issuer' label
 * - **labelTimeFrom** - Defaults to the string resource for 'Valid from' label
 * - **from** - A String representing the starting point of the ticket destination
 * - **timeFrom** - Optional validity start; the row is only shown when it is not null
 * - **valueTo** - A String representing the destination endpoint of the ticket
 * - **via** - A String representing the intermediate stops or route details for the destination
 * - **priceLevel** - A String indicating the price tier or level associated with the ticket
 * - **startTG** - A String representing the starting region or tariff area
 * - **ticketTerms** - A String containing the terms and conditions associated with the ticket
 * - **ticketIssuerCompany** - A String representing the name of the ticket issuing company
 */
@Composable
fun TicketDestinationSingleTicket(
    modifier: Modifier = Modifier,
    labelWidth: Dp,
    mobileTicketType: String,
    typeofRide: String,
    labelPriceLevel: String = stringResource(R.string.controlview_label_price_level),
    labelStartTg: String = stringResource(R.string.controlview_label_start_tariff_area),
    labelTo: String = stringResource(R.string.controlview_label_destination),
    labelFrom: String = stringResource(R.string.controlview_label_start),
    labelVia: String = stringResource(R.string.controlview_label_via),
    labelTicketIssuer: String = stringResource(R.string.controlview_label_ticket_issuer),
    labelTimeFrom: String = stringResource(R.string.controlview_label_valid_from),
    from: String = "",
    timeFrom: String? = null,
    valueTo: String,
    via: String = "",
    priceLevel: String = "",
    startTG: String,
    ticketTerms: String,
    ticketIssuerCompany: String,
) {
    // Both values are read from composition locals once per composition, and every Text below
    // takes its color and style from them, so a theme switch recomposes the whole card.
    val typography = LocalTypography.current
    val scheme = LocalColorSystem.current

    Column(modifier = modifier) {
        // The ticket type and ride type are both marked heading(), so accessibility services can
        // jump between them; the ride type uses the larger bold style.
        Text(
            text = mobileTicketType,
            modifier = Modifier.semantics { heading() },
            color = scheme.text.headline,
            style = typography.RMV_Copy2Semibold16Px
        )
        Spacer(modifier = Modifier.height(Grid.HALF))

        Text(
            text = typeofRide,
            modifier = Modifier.semantics { heading() },
            color = scheme.text.headline,
            style = typography.RMV_H1Bold20Px
        )

        // The divider is the boundary between the headings and the detail rows. A matching divider
        // at the end of the rows closes the block before the terms.
        TicketDivider(modifier = Modifier.fillMaxWidth())
        // The validity row is the only optional row. When timeFrom is null, both this Spacer and
        // the Row are skipped, and the From row still gets exactly one Grid.ONE gap below the
        // divider from its own Spacer.
        if (timeFrom != null) {
            Spacer(modifier = Modifier.height(Grid.ONE))
            Row(
                modifier = Modifier
                    .semantics(mergeDescendants = false) {
                        // Given the preview's values, the Row announces "Valid from: 19.11.2025
                        // 18:50". With mergeDescendants = false the Row is a node of its own, and
                        // its children clear their semantics, so the text is not read a second
                        // time.
                        contentDescription = "$labelTimeFrom $timeFrom"
                    }
            ) {
                // The fixed labelWidth makes every value column start at the same horizontal
                // offset regardless of label length. All rows must receive the same labelWidth to
                // keep that alignment.
                Text(
                    text = labelTimeFrom,
                    modifier = Modifier
                        .width(labelWidth)
                        .clearAndSetSemantics {  },
                    color = scheme.text.subline,
                    style = typography.RMV_Copy1Semibold18Px
                )
                // timeFrom is smart-cast to String here because of the null check above.
                Text(
                    modifier = Modifier.clearAndSetSemantics {  },
                    text = timeFrom,
                    color = scheme.text.subline,
                    style = typography.RMV_Copy1Reg18Px
                )
            }
        }
        Spacer(modifier = Modifier.height(Grid.ONE))
        Row(
            modifier = Modifier
                .semantics(mergeDescendants = false) {
                    // Because from defaults to an empty string, this row is always rendered. When
                    // from is empty, the description is the label followed by a trailing space and
                    // the value cell is blank.
                    contentDescription = "$labelFrom $from"
                }
        ) {
            Text(
                text = labelFrom,
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics {  },
                color = scheme.text.subline,
                style = typography.RMV_Copy1Semibold18Px
            )
            Text(
                modifier = Modifier.clearAndSetSemantics {  },
                text = from,
                color = scheme.text.subline,
                style = typography.RMV_Copy1Reg18Px
            )
        }

        Spacer(modifier = Modifier.height(Grid.ONE))
        Row(
            modifier = Modifier
                .semantics(mergeDescendants = false) {
                    // valueTo has no default, so every caller must supply the destination. The
                    // description concatenates it after the label in the same way as the other
                    // rows.
                    contentDescription = "$labelTo $valueTo"
                }
        ) {
            Text(
                text = labelTo,
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics {  },
                color = scheme.text.subline,
                style = typography.RMV_Copy1Semibold18Px
            )
            Text(
                modifier = Modifier.clearAndSetSemantics {  },
                text = valueTo,
                color = scheme.text.subline,
                style = typography.RMV_Copy1Reg18Px
            )
        }

        Spacer(modifier = Modifier.height(Grid.ONE))
        Row(
            modifier = Modifier
                .semantics(mergeDescendants = false) {
                    // via also defaults to an empty string and is never hidden. In the preview it
                    // holds "50/74", which is announced as the via label followed by that text.
                    contentDescription = "$labelVia $via"
                }
        ) {
            Text(
                text = labelVia,
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics {  },
                color = scheme.text.subline,
                style = typography.RMV_Copy1Semibold18Px
            )
            Text(
                modifier = Modifier.clearAndSetSemantics {  },
                text = via,
                color = scheme.text.subline,
                style = typography.RMV_Copy1Reg18Px
            )
        }
        Spacer(modifier = Modifier.height(Grid.ONE))
        Row(
            modifier = Modifier
                .semantics(mergeDescendants = false) {
                    // With the preview's priceLevel of "2", the row reads as the price-level label
                    // followed by "2". An empty value still leaves the label visible.
                    contentDescription = "$labelPriceLevel $priceLevel"
                }
        ) {
            Text(
                text = labelPriceLevel,
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics {  },
                color = scheme.text.subline,
                style = typography.RMV_Copy1Semibold18Px
            )
            Text(
                modifier = Modifier.clearAndSetSemantics {  },
                text = priceLevel,
                color = scheme.text.subline,
                style = typography.RMV_Copy1Reg18Px
            )
        }

        Spacer(modifier = Modifier.height(Grid.ONE))
        Row(
            modifier = Modifier
                .semantics(mergeDescendants = false) {
                    // startTG is required and shown verbatim. The label defaults to the start
                    // tariff area string resource.
                    contentDescription = "$labelStartTg $startTG"
                }
        ) {
            Text(
                text = labelStartTg,
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics {  },
                color = scheme.text.subline,
                style = typography.RMV_Copy1Semibold18Px
            )
            Text(
                modifier = Modifier.clearAndSetSemantics {  },
                text = startTG,
                color = scheme.text.subline,
                style = typography.RMV_Copy1Reg18Px
            )
        }
        // This Spacer gives the last row the same Grid.ONE gap below it that each row has above
        // it, before the closing divider.
        Spacer(modifier = Modifier.height(Grid.ONE))

        TicketDivider(modifier = Modifier.fillMaxWidth())

        // The terms carry no semantics modifier and are read as ordinary text. Any length wraps
        // within the Column width.
        Text(
            text = ticketTerms,
            color = scheme.text.subline,
            style = typography.RMV_Copy1Reg18Px
        )
        // The larger Grid.THREE gap sets the issuer block visually apart from the terms.
        Spacer(modifier = Modifier.height(Grid.THREE))
        // The semantics block is empty, and mergeDescendants = true makes the label and company
        // name a single focusable node. The rows above build their description by hand; this block
        // relies on the merge to announce label and name together.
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

@PreviewLightDark
@Composable
private fun PreviewTicketDestinationSingleTicket() {
    RmvTheme {
        // Every required parameter is filled with sample text. labelWidth is passed as
        // Dp.Unspecified rather than a measured width.
        TicketDestinationSingleTicket(
            mobileTicketType = "Mobile ticket",
            typeofRide = "Type of ride",
            from = "Sample Street 1",
            valueTo = "Example Square 2",
            via = "50/74",
            labelTimeFrom = "Valid from:",
            timeFrom = "19.11.2025 18:50",
            priceLevel = "2",
            startTG = "id",
            ticketTerms = "Terms and conditions of Example Transit GmbH apply.",
            ticketIssuerCompany = "Example Transit GmbH",
            labelWidth = Dp.Unspecified
        )
    }
}
