/*
 * Exposes the colors, typography, ripples and dark-mode flag provided by the RmvTheme composable;
 * reading any outside it throws.
 */
package com.miravex.rmv30.design.theme

import androidx.compose.runtime.Composable

object RmvTheme {
  val colors: RmvColorScheme
    @Composable get() = LocalColorSystem.current

  val typography
    @Composable get() = LocalTypography.current

  val ripples
    @Composable get() = LocalRmvIndicationTheme.current

  val isDarkMode
    @Composable get() = LocalIsDarkMode.current

}
