/*
 * Renders body copy through Material Text in a regular and a bold weight, each taking either a
 * literal string or a string resource id. Every overload reads its style and default colour from
 * composition locals, so callers must sit inside a theme that provides them, as the preview does
 * with RmvTheme. Kotlin picks the overload by the type of text: a String is shown as is, while an
 * Int is first resolved with stringResource.
 */
package com.miravex.rmv30.design.text

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.miravex.rmv30.design.R
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.design.theme.localColorSystem
import com.miravex.rmv30.design.theme.localTypography

/**
 * The default maxLines of Int.MAX_VALUE sets no limit, so the Ellipsis overflow only shows once a
 * caller lowers it; with maxLines = 1, a long string is cut to one line ending in an ellipsis.
 */
@Composable
fun BodyText(
    modifier: Modifier = Modifier,
    color: Color = localColorSystem.current.text.body,
    text: String,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = Int.MAX_VALUE,
    softWrap: Boolean = true
) {
    val textStyle = localTypography.current.RMV_Copy2Reg16Px
    Text(
        modifier = modifier,
        text = text,
        style = textStyle,
        color = color,
        overflow = overflow,
        maxLines = maxLines,
        softWrap = softWrap
    )
}

/**
 * text must be a string resource id; stringResource looks it up for the current configuration, so
 * the shown text follows locale changes.
 */
@Composable
fun BodyText(
    modifier: Modifier = Modifier,
    color: Color = localColorSystem.current.text.body,
    @StringRes text: Int,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = Int.MAX_VALUE,
    softWrap: Boolean = true
) {
    Text(
        text = stringResource(id = text),
        modifier = modifier,
        color = color,
        style = localTypography.current.RMV_Copy2Reg16Px,
        overflow = overflow,
        maxLines = maxLines,
        softWrap = softWrap
    )
}

@Composable
fun BoldBodyText(
    modifier: Modifier = Modifier,
    color: Color = localColorSystem.current.text.body,
    text: String,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = Int.MAX_VALUE,
    softWrap: Boolean = true,
) {
    val textStyle = localTypography.current.RMV_Copy2Bold16Px
    Text(
        modifier = modifier,
        text = text,
        style = textStyle,
        color = color,
        overflow = overflow,
        maxLines = maxLines,
        softWrap = softWrap
    )
}

/**
 * Takes the same parameters as the regular resource version; only the typography style differs,
 * and the default colour is still the body text colour.
 */
@Composable
fun BoldBodyText(
    modifier: Modifier = Modifier,
    color: Color = localColorSystem.current.text.body,
    @StringRes text: Int,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = Int.MAX_VALUE,
    softWrap: Boolean = true
) {
    Text(
        modifier = modifier,
        text =  stringResource(id = text),
        color = color,
        style = localTypography.current.RMV_Copy2Bold16Px,
        overflow = overflow,
        maxLines = maxLines,
        softWrap = softWrap
    )
}

/**
 * RmvTheme supplies the locals that the defaults read, and the Column stacks one call of each
 * overload.
 */
@Preview(showBackground = true)
@Composable
fun PreviewBodyText() {
    RmvTheme {
        Column {
            BodyText(text = "Body Text")
            BodyText(text = R.string.lorem_ipsum)
            BoldBodyText(text = "Bold Body Text")
            BoldBodyText(text = R.string.lorem_ipsum)
        }

    }
}
