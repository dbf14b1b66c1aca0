/*
 * Joins the parameter names under which RmvButtonDefaults builds its colour bundles (colors,
 * iconTint) to the RmvButtonColors constructor (buttonColors, iconColor). It stands in its own
 * package because a function may not repeat a constructor's parameter types in the constructor's
 * package; RmvButtonDefaults imports it by name.
 */
package com.miravex.rmv30.design.compond.button.names

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.ui.graphics.Color
import com.miravex.rmv30.design.compond.button.RmvButtonColors

fun RmvButtonColors(
    colors: ButtonColors,
    iconTint: Color,
    elevation: ButtonElevation,
    textColor: Color,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
) = RmvButtonColors(
    buttonColors = colors,
    iconColor = iconTint,
    elevation = elevation,
    textColor = textColor,
    contentPadding = contentPadding,
)
