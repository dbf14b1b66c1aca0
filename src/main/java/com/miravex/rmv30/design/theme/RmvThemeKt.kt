/*
 * Builds the app theme from a dark-mode flag, which defaults to the system setting. It picks the
 * day or night color scheme, derives ripple indications from four of its colors, and provides
 * colors, typography, indications and the flag through composition locals. It then wraps the
 * content in a Material theme. The locals have no defaults, so reading one outside RmvTheme
 * throws.
 */
@file:JvmName("RmvThemeKt")

package com.miravex.rmv30.design.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.miravex.rmv30.design.typography.RmvTypography

val materialLightColors = lightColors()
val materialDarkColors = darkColors()

/**
 * Static locals: providing a new value recomposes the whole subtree below the provider, not only
 * the composables that read it.
 */
val LocalRmvIndicationTheme: ProvidableCompositionLocal<RmvIndication> =
  staticCompositionLocalOf {
    error("no indication provided")
  }

val LocalColorSystem: ProvidableCompositionLocal<RmvColorScheme> =
  staticCompositionLocalOf {
    error("no ColorSystem provided")
  }

val LocalTypography: ProvidableCompositionLocal<RmvTypography> =
  staticCompositionLocalOf {
    error("no Typography provided")
  }

val LocalIsDarkMode: ProvidableCompositionLocal<IsDarkMode> =
  staticCompositionLocalOf {
    error("no darkmode provided")
  }

@Composable
fun RmvTheme(
  showDarkTheme: Boolean = isSystemInDarkTheme(),
  content: @Composable () -> Unit,
) {
  val typography = RmvTypography()
  val mt3Colors = IsDarkMode(showDarkTheme)
  // The Material colors follow the same flag, so Material components match the day or night mode
  // of the custom scheme.
  val container: ColorContainer = if (showDarkTheme) {
    ColorContainer(nightRmvColorScheme, materialDarkColors)
  } else {
    ColorContainer(dayRmvColorScheme, materialLightColors)
  }

  val indication = RmvIndication(
    rmvColorIndication(container.rmvColors.text.primaryButton),
    rmvColorIndication(container.rmvColors.text.secondaryButtonOnCard),
    rmvColorIndication(container.rmvColors.system.danger),
    rmvColorIndication(container.rmvColors.bg.activeGreen),
  )

  CompositionLocalProvider(
    LocalColorSystem provides container.rmvColors,
    LocalTypography provides typography,
    LocalRmvIndicationTheme provides indication,
    LocalIsDarkMode provides mt3Colors,
  ) {
    // The Material theme sits inside the providers, so content sees both the custom locals and the
    // Material colors.
    MaterialTheme(
      colors = container.materialColors,
      content = content,
    )
  }
}
