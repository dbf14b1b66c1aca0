/*
 * Renders the ticket-detail block for a Deutschland ticket as one Compose column. It shows the
 * ticket type, a heading for the ride type, label/value rows for start, end, scope and class, the
 * terms text, and the issuer. Every label is given the caller's labelWidth, so the values line up
 * in one column across rows. Each row builds its own contentDescription from its label and value
 * and clears its children's semantics, so a screen reader announces the row once. Typography and
 * colors come from composition locals supplied by the surrounding theme, which the preview
 * provides with RmvTheme.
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
import androidx.compose.ui.text.style.LineBreak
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
 * The label parameters default to string resources, so callers usually pass only the values.
 * labelWidth has no default and sets the width of every label in the rows.
 */
@Composable
fun TicketDestinationDeutschlandTicket(
    modifier: Modifier = Modifier,
    labelWidth: Dp, // width of the labels
    mobileTicketType: String,
    typeofRide: String,
    labelScope: String = stringResource(id = R.string.controlview_label_scope),
    valueScope: String,
    timeFrom: String,
    labelTimeFrom: String = stringResource(id = R.string.controlview_label_start),
    labelTimeTo: String = stringResource(id = R.string.controlview_label_until),
    valueTimeTo: String,
    ticketClass: String,
    labelTicketClass: String = stringResource(id = R.string.controlview_label_class),
    ticketTerms: String,
    labelTicketIssuer: String = stringResource(id = R.string.controlview_label_ticket_issuer),
    ticketIssuerCompany: String
) {
    // Both locals are read once per composition and shared by every Text below, so a theme change
    // recomposes the whole block.
    val typo = LocalTypography.current
    val color = LocalColorSystem.current

    Column(modifier = modifier) {
        // MobileTicketType
        Text(
            text = mobileTicketType,
            style = typo.RMV_Copy2Semibold16Px,
            color = color.text.headline
        )

        Spacer(
            modifier = Modifier
                .height(Grid.HALF)
        )

        // Headline
        Text(
            text = typeofRide, style = typo.RMV_H1Bold20Px,
            color = color.text.headline,
            modifier = Modifier.semantics { heading() }
        )

        // A full-width divider separates the header (ticket type and heading) from the detail
        // rows.
        TicketDivider(modifier = Modifier.fillMaxWidth())

        Spacer(modifier = Modifier.height(Grid.ONE))

        // Time from
        Row(
            modifier = Modifier.semantics {
                // The row's spoken text is the label, one space, then the value. With the
                // preview's timeFrom, it reads as the start label followed by "Donnerstag,
                // 07.02.2019 / 08:15".
                contentDescription = "$labelTimeFrom $timeFrom"
            }
        ) {
            // The fixed width gives every label the same column, whatever its text length.
            // Clearing its semantics stops the label from being read a second time after the row's
            // own description.
            Text(
                text = labelTimeFrom,
                style = typo.RMV_Copy1Semibold18Px,
                color = color.text.subline,
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics { }
            )
            // The value takes the remaining width of the row. It is also cleared, so only the
            // row-level description reaches accessibility services.
            Text(
                text = timeFrom, style = typo.RMV_Copy1Reg18Px,
                color = color.text.subline,
                modifier = Modifier.clearAndSetSemantics { }
            )
        }

        Spacer(modifier = Modifier.height(Grid.ONE))

        // Time to
        Row(
            modifier = Modifier.semantics {
                // Same pattern as the start row: the spoken text comes from the label and
                // valueTimeTo, and both child Texts are silenced.
                contentDescription = "$labelTimeTo $valueTimeTo"
            }
        ) {
            Text(
                text = labelTimeTo,
                style = typo.RMV_Copy1Semibold18Px,
                color = color.text.subline,
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics { }
            )

            Text(
                text = valueTimeTo, style = typo.RMV_Copy1Reg18Px,
                color = color.text.subline,
                modifier = Modifier.clearAndSetSemantics { }
            )
        }

        Spacer(modifier = Modifier.height(Grid.ONE))

        // Scope
        Row(modifier = Modifier.semantics {
            contentDescription = "$labelScope $valueScope"
        }) {
            // Scope values can be long, as the preview's slash-separated list shows. The Heading
            // line-break setting balances the line lengths when the text wraps inside the narrow
            // label or value width.
            Text(
                text = labelScope,
                style = typo.RMV_Copy1Semibold18Px.copy(lineBreak = LineBreak.Heading),
                color = color.text.subline,
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics { }
            )

            Text(
                text = valueScope,
                style = typo.RMV_Copy1Reg18Px.copy(lineBreak = LineBreak.Heading),
                color = color.text.subline,
                modifier = Modifier.clearAndSetSemantics { }
            )
        }

        Spacer(modifier = Modifier.height(Grid.ONE))

        // Ticket Class
        Row(modifier = Modifier.semantics {
            // The class row follows the same merged-description pattern, with no special line
            // breaking.
            contentDescription = "$labelTicketClass $ticketClass"
        }) {
            Text(
                text = labelTicketClass,
                style = typo.RMV_Copy1Semibold18Px,
                color = color.text.subline,
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics { }
            )

            Text(
                text = ticketClass,
                style = typo.RMV_Copy1Reg18Px,
                color = color.text.subline,
                modifier = Modifier.clearAndSetSemantics { }
            )
        }

        Spacer(modifier = Modifier.height(Grid.ONE))

        // Ticket Terms
        TicketDivider(
            modifier = Modifier
                .fillMaxWidth()
        )
        // The terms text keeps its own semantics and is read as written. It sits directly under
        // the divider, with no spacer in between.
        Text(
            text = (ticketTerms),
            style = typo.RMV_Copy1Reg18Px,
            color = color.text.subline
        )

        // The larger spacer sets the issuer block further apart from the terms than the rows are
        // from each other.
        Spacer(modifier = Modifier.height(Grid.THREE))

        // Ticket Issuer
        Column(
            modifier = Modifier.semantics(mergeDescendants = true) {}
        ) {
            // The enclosing Column merges its descendants, so the issuer label and company are
            // announced together as one node. Unlike the rows, the child Texts keep their own text
            // instead of being cleared.
            Text(
                text = labelTicketIssuer,
                style = typo.RMV_Copy1Reg18Px,
                color = color.text.subline
            )
            Text(
                text = ticketIssuerCompany,
                style = typo.RMV_Copy1Reg18Px,
                color = color.text.subline
            )
        }
    }
}

/**
 * The preview passes sample values only and relies on the resource defaults for every label.
 * RmvTheme supplies the typography and color locals the component reads.
 */
@Preview
@Composable
private fun PreviewTicketDestinationDeutschlandTicket() {
    RmvTheme {
        TicketDestinationDeutschlandTicket(
            mobileTicketType = "Deutschland Ticket",
            typeofRide = "2. Klasse",
            labelWidth = 80.dp,
            timeFrom = "Donnerstag, 07.02.2019 / 08:15",
            valueTimeTo = "Donnerstag, 07.02.2019 / 09:09",
            valueScope = "FRA - RLP / IVF1 VBX / IVF2 MFT / IVF3 DING",
            ticketClass = "2. Klasse",
            ticketTerms = "Die Fahrkarte kann am Tag der abgebildeten Fahrt samt Startzeit über die Beispiel-App im Gültigkeitsbereich kostenfrei storniert werden. Mehr erfahren Sie in den Beförderungsbedingungen in der Beispiel-App.",
            ticketIssuerCompany = "Beispielbahn"
        )
    }

}
