/*
 * Draws a two-row footer of label and value pairs, one for the authorization ID and one for the
 * issued date, with the typography and colors read from the theme's composition locals. Each row
 * hands accessibility services a single combined description, while its two texts hide their own
 * semantics. The label column has a fixed width, so the values in both rows start at the same
 * offset.
 */
package com.miravex.rmv30.design.controllview.layout

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.LocalColorSystem
import com.miravex.rmv30.design.theme.LocalTypography
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.legacy.design.R

/**
 * Both labels get the same labelWidth, which keeps the two values aligned; the label strings
 * default to string resources.
 */
@Composable
fun CiboTicketFooter(
    modifier: Modifier = Modifier,
    labelWidth: Dp,
    authorizationId: String,
    authorizationIdLabel: String = stringResource(R.string.controlview_label_authorization_id),
    issuedDate: String,
    issued: String = stringResource(R.string.controlview_label_issued),
) {
    val typography = LocalTypography.current
    val scheme = LocalColorSystem.current

    Column(modifier = modifier) {
        // Each row is announced as one description; the texts themselves are hidden from accessibility
        Row(
            modifier = Modifier.semantics {
                // The label and the value are joined with one space, so an ID of "1234567890" is
                // read as the label followed by "1234567890".
                contentDescription = "$authorizationIdLabel $authorizationId"
            },
        ) {
            // The empty clearAndSetSemantics block removes this text's own semantics, so the row's
            // description is announced once and not twice.
            Text(
                text = authorizationIdLabel,
                modifier = Modifier
                    .width(width = labelWidth)
                    .clearAndSetSemantics { },
                style = typography.RMV_Copy1Semibold18Px.copy(lineBreak = LineBreak.Heading),
                color = scheme.text.subline,
            )

            Text(
                text = authorizationId,
                modifier = Modifier.clearAndSetSemantics { },
                style = typography.RMV_Copy1Reg18Px,
                color = scheme.text.subline,
            )
        }

        Spacer(modifier = Modifier.height(Grid.ONE))

        // This row uses the headline color where the first row uses subline, and it keeps the
        // default line breaking.
        Row(
            modifier = Modifier.semantics {
                contentDescription = "$issued $issuedDate"
            },
        ) {
            Text(
                text = issued,
                modifier = Modifier
                    .width(width = labelWidth)
                    .clearAndSetSemantics { },
                style = typography.RMV_Copy1Semibold18Px,
                color = scheme.text.headline,
            )

            Text(
                text = issuedDate,
                modifier = Modifier.clearAndSetSemantics { },
                style = typography.RMV_Copy1Reg18Px,
                color = scheme.text.headline,
            )
        }
    }
}

@Composable
private fun PreviewCiboicketFooter() {
    // RmvTheme provides the typography and color locals the footer reads, and the label parameters
    // keep their resource defaults.
    RmvTheme(false) {
        CiboTicketFooter(
            labelWidth = 100.dp,
            authorizationId = "1234567890",
            issuedDate = "2022-01-01",
        )
    }
}
