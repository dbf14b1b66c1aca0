package talnolor

import androidx.compose.ui.text.font.FontWeight

val FontWeight.Companion.semiBold: q62
    get() = W600

/**
 * Both flags give 3, the sum of the bold-only result 1 and the italic-only result 2.
 */
fun typefaceStyle(isBold: Boolean, isItalic: Boolean): Int {
    return when {
        isItalic && isBold -> 3
        isBold -> 1
        isItalic -> 2
        else -> 0
    }
}

fun resolveFontStyle(fontWeight: q62, fontStyle: l62): Int {
    val needsBoldWeight = fontWeight >= q62.semiBold
    val needsItalic = fontStyle == l62.Italic
    return typefaceStyle(needsBoldWeight, needsItalic)
}
