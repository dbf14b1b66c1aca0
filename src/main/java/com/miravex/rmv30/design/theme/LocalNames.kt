/*
 * Joins the lower-case names under which part of the design system reads the theme's composition
 * locals to the locals RmvThemeKt declares.
 */
package com.miravex.rmv30.design.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import com.miravex.rmv30.design.typography.RmvTypography

val localColorSystem: ProvidableCompositionLocal<RmvColorScheme>
    get() = LocalColorSystem

val localTypography: ProvidableCompositionLocal<RmvTypography>
    get() = LocalTypography
