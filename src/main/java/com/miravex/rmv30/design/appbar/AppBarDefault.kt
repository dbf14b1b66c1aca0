/*
 * Bundles every style value an app bar needs, so a complete look travels as one value. Being a
 * data class, copy() can derive a variant that changes a single field.
 */
package com.miravex.rmv30.design.appbar

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

data class AppBarDefault(
    @DrawableRes
    val closeIcon: Int,
    val barHeight: Dp,
    val background: Color,
    val closeIconTint: Color,
    val titleTextAlign: TextAlign,
    val titleTextStyle: TextStyle,
    val maxLines: Int,
    val titleTextColor: Color,
)
