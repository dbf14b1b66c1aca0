package com.miravex.rmv30.design.filterbutton.small

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonElevation
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

import com.miravex.rmv30.design.Grid

/**
 * Styling values for a small filter button: button colors, text color and style,
 * optional border strokes, elevation and content padding.
 */
data class FilterButtonColors(
    val buttonColors: ButtonColors,
    val textColor: Color,
    val textStyle: TextStyle,
    val borderStroke: BorderStroke? = null,
    val selectedBorderStroke: BorderStroke? = null,
    val elevation: ButtonElevation,
    val contentPadding: PaddingValues = PaddingValues(Grid.ZERO, Grid.ZERO)
)
