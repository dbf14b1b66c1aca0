/*
 * Small building blocks of the checkbox previews: a horizontal spacer, a plain text with a given
 * style and colour, and a wrapper that turns off the Material ripple for its content.
 */
package com.miravex.rmv30.design.checkbox

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

@Composable
fun RmvSpacer(w: Dp) {
    Spacer(Modifier.width(w))
}

@Composable
fun RmvText(text: String, textStyle: TextStyle, textColor: Color) {
    Text(text = text, style = textStyle, color = textColor)
}

/** A null ripple configuration makes Material components draw no ripple. */
@Composable
fun NoRippleTheme(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalRippleConfiguration provides null, content = content)
}
