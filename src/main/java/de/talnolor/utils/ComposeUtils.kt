/*
 * Converts a pixel value to Dp using the current composition density.
 */
package de.talnolor.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

val Float.px: Dp
    @Composable get() = with(LocalDensity.current) { toDp() }
