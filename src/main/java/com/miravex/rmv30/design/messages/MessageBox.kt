/*
 * Draws an informational card: a rounded, coloured row with a fixed-size tinted icon on the left
 * and a text block that fills the remaining width. Both overloads share the same background,
 * padding and icon layout. The second one adds a trailing text button and passes its click to the
 * caller through onMoreClick. Default colours and text styles are read from RmvTheme when the
 * function is called.
 */
package com.miravex.rmv30.design.messages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.preview.ThemeProvider
import com.miravex.rmv30.design.shape.RmvRoundedCornerShape
import com.miravex.rmv30.design.theme.RmvTheme

/**
 * This is the plain variant with only an icon and text. Every parameter except icon and infoText
 * has a theme default. icon is a drawable resource id that is handed to painterResource.
 */
@Composable
fun MessageBox(
    modifier: Modifier = Modifier,
    icon: Int,
    iconTint: Color = RmvTheme.colors.icon.secondary,
    infoTextStyle: TextStyle = RmvTheme.typography.RMV_Smalltext1Reg14Px,
    bgColor: Color = RmvTheme.colors.bg.card,
    infoText: String,
    infoTextAlignment: TextAlign = TextAlign.Start,
    infoTextColor: Color = RmvTheme.colors.text.body

) {
    // The background is applied before the padding, so the rounded fill covers the padded area and
    // the content sits inset inside it. If the two were swapped, the fill would shrink to the
    // content bounds.
    Row(
        modifier = modifier
            .background(color = bgColor, shape = RmvRoundedCornerShape.sixTeen)
            .padding(
                start = Grid.TWO_HALF,
                end = Grid.TWO_HALF,
                top = Grid.ONE + Grid.QUARTER,
                bottom = Grid.ONE + Grid.QUARTER,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null, so accessibility services skip the icon and only the text is
        // announced.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(Grid.THREE),
            tint = iconTint
        )
        Spacer(modifier = Modifier.width(Grid.ONE_HALF))
        // weight(1f) gives the text column all the width left after the icon and spacer. Long text
        // then wraps instead of widening the row.
        Column(
            modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = infoText,
                color = infoTextColor,
                textAlign = infoTextAlignment,
                style = infoTextStyle
            )
        }
    }
}

/**
 * This variant adds a trailing link button. Unlike the plain variant, bgColor has no default and
 * must be passed, and moreText and onMoreClick are also required.
 */
@Composable
fun MessageBox(
    modifier: Modifier = Modifier,
    icon: Int,
    iconTint: Color = RmvTheme.colors.icon.secondary,
    infoTextStyle: TextStyle = RmvTheme.typography.RMV_Smalltext1Reg14Px,
    bgColor: Color,
    infoText: String,
    infoTextAlignment: TextAlign = TextAlign.Start,
    infoTextColor: Color = RmvTheme.colors.text.body,
    moreText: String,
    moreTextStyle: TextStyle = RmvTheme.typography.RMV_Smalltext1BoldLink14Px,
    moreTextColor: Color = RmvTheme.colors.text.linkDefault,
    moreTextDecoration: TextDecoration = TextDecoration.Underline,
    onMoreClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .background(color = bgColor, shape = RmvRoundedCornerShape.sixTeen)
            .padding(
                start = Grid.TWO_HALF,
                end = Grid.TWO_HALF,
                top = Grid.ONE + Grid.QUARTER,
                bottom = Grid.ONE + Grid.QUARTER,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(Grid.THREE),
            tint = iconTint
        )
        // These gaps are fixed dp values, while the plain variant takes its spacing from Grid.
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = infoText,
                color = infoTextColor,
                textAlign = infoTextAlignment,
                style = infoTextStyle
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // Because the info column is weighted, Row measures this button first at its natural width
        // and gives the text column what is left. A long moreText therefore narrows the info text
        // rather than being cut off.
        TextButton(onClick = onMoreClick) {
            Text(
                text = moreText,
                color = moreTextColor,
                textDecoration = moreTextDecoration,
                style = moreTextStyle
            )
        }
    }
}


@Preview(
    name = "MessageBox",
)
@Composable
fun PreviewMessageBox(@PreviewParameter(ThemeProvider::class) isDarkTheme: Boolean) {
    RmvTheme(false) {

    }
}
