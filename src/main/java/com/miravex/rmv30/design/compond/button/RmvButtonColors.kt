/*
 * Groups the styling values a button needs into one immutable value object.
 */
package com.miravex.rmv30.design.compond.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.ui.graphics.Color

/**
 * As a data class, instances with equal fields are equal, and contentPadding falls back to
 * ButtonDefaults.ContentPadding when it is omitted.
 */
data class RmvButtonColors(
    val buttonColors: ButtonColors,
    val iconColor: Color,
    val elevation: ButtonElevation,
    val textColor: Color,
    val contentPadding: PaddingValues = ButtonDefaults.ContentPadding
)
