package com.miravex.rmv30.design.theme

import androidx.compose.ui.graphics.Color

// File-private sentinel colour.
private val INVALID_COLOR = Color.Magenta
