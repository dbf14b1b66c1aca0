/*
 * Maps a Compose font weight and style to an integer style code, treating weight W600 and above as
 * bold.
 */
package talnolor

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.FontStyle

val FontWeight.Companion.semiBold: FontWeight
    get() = W600

fun typefaceStyle(isBold: Boolean, isItalic: Boolean): Int {
    return when {
        // Returns 0 for neither flag, 1 for bold, 2 for italic and 3 for both.
        isItalic && isBold -> 3
        isBold -> 1
        isItalic -> 2
        else -> 0
    }
}

fun resolveFontStyle(fontWeight: FontWeight, fontStyle: FontStyle): Int {
    // Example: W500 is not bold, while W700 italic gives 3.
    val needsBoldWeight = fontWeight >= FontWeight.semiBold
    val needsItalic = fontStyle == FontStyle.Italic
    return typefaceStyle(needsBoldWeight, needsItalic)
}
