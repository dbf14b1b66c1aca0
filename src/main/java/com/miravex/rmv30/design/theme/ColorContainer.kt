package com.miravex.rmv30.design.theme

import androidx.compose.material.Colors

/**
 * Contains the color scheme objects for the Material Theme and the respective alternative Theme
 */
internal data class ColorContainer(
    val rmvColors: RmvColorScheme,
    val materialColors: Colors
)
