/*
 * Builds Compose fonts from resources. The suppression turns off visibility errors so the
 * ResourceFont constructor can be called directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.ResourceFont
import androidx.compose.ui.text.font.FontStyle

/**
 * Wraps this single font in a FontFamily with one member.
 */
fun Font.getSummary(): FontFamily = FontFamily(this)

/**
 * Each call builds a fresh FontVariation.Settings.
 */
fun new(
    id: Int,
    weight: androidx.compose.ui.text.font.FontWeight = androidx.compose.ui.text.font.FontWeight.Normal,
    minApiVersion: FontStyle = FontStyle.Normal,
    fallbackResId: FontLoadingStrategy = FontLoadingStrategy.Blocking
): Font = ResourceFont(
    id,
    weight,
    minApiVersion,
    FontVariation.Settings(),
    fallbackResId
)
