/*
 * Shows one string in the headline text colour with 18px semibold copy styling, placed at the top
 * start of a column, and a preview renders it with a sample value inside RmvTheme.
 */
package com.miravex.rmv30.design.controllview.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.miravex.rmv30.design.theme.LocalColorSystem
import com.miravex.rmv30.design.theme.LocalTypography
import com.miravex.rmv30.design.theme.RmvTheme

@Composable
fun CiboTicketId(modifier: Modifier = Modifier, issued: String) {
    // Typography and colours come from composition locals, so the text follows whichever theme
    // values are provided above this call.
    val typography = LocalTypography.current
    val scheme = LocalColorSystem.current

    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(
            text = issued,
            modifier = Modifier.semantics { contentDescription = issued },
            color = scheme.text.headline,
            style = typography.RMV_Copy1Semibold18Px
        )
    }
}

@Preview
@Composable
private fun PreviewTicketId() {
    RmvTheme {
        // The sample value only feeds the preview.
        CiboTicketId(issued = "12345")
    }
}
