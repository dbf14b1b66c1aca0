@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.ResourceFont

fun Font.getSummary(): r52 = FontFamily(this)

/**
 * Each call builds a fresh FontVariation.Settings.
 */
fun new(
    id: Int,
    weight: q62 = q62.Normal,
    minApiVersion: l62 = l62.Normal,
    fallbackResId: FontLoadingStrategy = FontLoadingStrategy.Blocking
): Font = ResourceFont(
    id,
    weight,
    minApiVersion,
    FontVariation.Settings(),
    fallbackResId
)
