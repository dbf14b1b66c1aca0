/*
 * Builds the two RmvColorScheme instances, one for day and one for night. Each fills every colour
 * group from its own builder function, and the two schemes differ only in which builder set they
 * call. perlTl and perlTr are the same literals in both schemes.
 */
package com.miravex.rmv30.design.theme

import androidx.compose.ui.graphics.Color
import com.miravex.rmv30.design.theme.builders.RmvColorScheme

// ─────────────────────────────────────────────────────────────────────────────
// Day + night scheme instances
// ─────────────────────────────────────────────────────────────────────────────

val dayRmvColorScheme = RmvColorScheme(
    system     = buildSystemDayColors(),
    misc       = buildMiscDayColors(),
    bg         = buildBgDayColors(),
    text       = buildTextDayColors(),
    icon       = buildIconDayColors(),
    button     = buildButtonDayColors(),
    input      = buildInputDayColors(),
    badge      = buildBadgeDayColors(),
    tp1        = buildTp1DayColors(),
    shadow     = buildShadowDayColors(),
    perlTl     = Color(0xFF2B469E),
    perlTr     = Color(0xFFBA7221),
)

/**
 * Both top-level vals are initialised when this file's top-level code is first accessed. Every
 * builder therefore runs once at that point, even if only one theme is ever shown.
 */
val nightRmvColorScheme = RmvColorScheme(
    system     = buildSystemNightColors(),
    misc       = buildMiscNightColors(),
    bg         = buildBgNightColors(),
    text       = buildTextNightColors(),
    icon       = buildIconNightColors(),
    button     = buildButtonNightColors(),
    input      = buildInputNightColors(),
    badge      = buildBadgeNightColors(),
    tp1        = buildTp1NightColors(),
    shadow     = buildShadowNightColors(),
    perlTl     = Color(0xFF2B469E),
    perlTr     = Color(0xFFBA7221),
)
