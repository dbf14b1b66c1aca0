/*
 * Renders a ticket footer of three label/value rows: ticket ID, subscription ID, then issue date,
 * stacked in a column with a one-grid gap between rows. Each Row carries one merged content
 * description, and both of its Texts drop their own semantics, so a screen reader announces each
 * pair exactly once. Every label is given the same fixed width, so the values line up in a second
 * column.
 */
package com.miravex.rmv30.design.controllview.layout

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.LocalColorSystem
import com.miravex.rmv30.design.theme.LocalTypography
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.legacy.design.R

/**
 * Labels default to localized string resources, so callers normally pass only labelWidth and the
 * three values. labelWidth must fit the longest label, or that label wraps inside its fixed-width
 * slot.
 */
@Composable
fun DeutschlandTicketFooter(
    modifier: Modifier = Modifier,
    labelWidth: Dp,
    ticketId: String,
    ticketIdLabel: String = stringResource(id = R.string.controlview_label_ticket_ID),
    issuedDate: String,
    issued: String = stringResource(id = R.string.controlview_label_issued),
    subscriptionId: String,
    subscriptionIdLabel: String = stringResource(R.string.controlview_label_subscription_id),
) {
    // Typography and colors come from composition locals, so the styling follows whichever theme
    // encloses the call.
    val typography = LocalTypography.current
    val colors = LocalColorSystem.current
    Column(modifier = modifier) {
        // Each row is read out as a single "label value" announcement
        Row(modifier = Modifier.semantics { contentDescription = "$ticketIdLabel $ticketId" }) {
            // The empty clearAndSetSemantics block removes this Text from the accessibility tree.
            // Without it, the label would be read again after the Row's merged description.
            Text(
                text = ticketIdLabel,
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics { },
                color = colors.text.subline,
                style = typography.RMV_Copy1Semibold18Px,
            )
            Text(
                text = ticketId,
                modifier = Modifier.clearAndSetSemantics { },
                color = colors.text.subline,
                style = typography.RMV_Copy1Reg18Px,
            )
        }
        // Grid.ONE spacers separate the rows and do not add space above the first row or below the
        // last.
        Spacer(modifier = Modifier.height(Grid.ONE))
        Row(modifier = Modifier.semantics { contentDescription = "$subscriptionIdLabel $subscriptionId" }) {
            Text(
                text = subscriptionIdLabel,
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics { },
                color = colors.text.subline,
                style = typography.RMV_Copy1Semibold18Px,
            )
            Text(
                text = subscriptionId,
                modifier = Modifier.clearAndSetSemantics { },
                color = colors.text.subline,
                style = typography.RMV_Copy1Reg18Px,
            )
        }
        Spacer(modifier = Modifier.height(Grid.ONE))
        // Unlike the two ID rows, which use the subline color, the issued row uses the headline
        // color, which sets it apart visually.
        Row(modifier = Modifier.semantics { contentDescription = "$issued $issuedDate" }) {
            Text(
                text = issued,
                modifier = Modifier
                    .width(labelWidth)
                    .clearAndSetSemantics { },
                color = colors.text.headline,
                style = typography.RMV_Copy1Semibold18Px,
            )
            Text(
                text = issuedDate,
                modifier = Modifier.clearAndSetSemantics { },
                color = colors.text.headline,
                style = typography.RMV_Copy1Reg18Px,
            )
        }
    }
}

/**
 * The preview passes sample values and leaves every label at its resource default. The 120 dp
 * label width shows the column alignment.
 */
@LightDarkPreview
@Composable
private fun PreviewDeutschlandTicketFooter() {
    RmvTheme(false) {
        DeutschlandTicketFooter(
            modifier = Modifier.padding(Grid.ONE),
            labelWidth = 120.dp,
            ticketId = "12345678",
            issuedDate = "01.01.2024",
            subscriptionId = "87654321",
        )
    }
}
