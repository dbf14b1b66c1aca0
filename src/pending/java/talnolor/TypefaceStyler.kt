/*
 * Adds fake bold or italic to a platform Typeface when the flags allow it and the chosen font
 * lacks the requested weight or style. Values that are not a Typeface are returned unchanged.
 */
package talnolor

import android.graphics.Typeface
import android.os.Build

object TypefaceStyler {

    fun applyFontStyle(
        fakeFlags: Int,
        typeface: Any,
        font: FontDescriptor,
        requestedWeight: FontWeight,
        desiredFontStyles: Int
    ): Any {
        if (typeface !is Typeface) return typeface

        // Bold is faked only when the requested weight is at or above the reference weight from
        // fontWeightOf and the font's own weight is below it.
        val needsBoldSynthesis = FontStyleFlags.shouldSynthesizeBold(fakeFlags) &&
                font.weight != requestedWeight &&
                requestedWeight.compareWeight(FontWeightUtils.fontWeightOf(FontWeight.Companion)) >= 0 &&
                font.weight.compareWeight(FontWeightUtils.fontWeightOf(FontWeight.Companion)) < 0

        val needsItalicSynthesis = FontStyleFlags.shouldSynthesizeItalic(fakeFlags) &&
                !FontUtils2.containsStyle(desiredFontStyles, font.style)

        if (!needsItalicSynthesis && !needsBoldSynthesis) return typeface

        // Below API 28 only style flags can be applied, so italic is added only if the desired
        // styles include it.
        if (Build.VERSION.SDK_INT < 28) {
            val finalStyle = FontWeightUtils.combineFlags(
                needsBoldSynthesis,
                needsItalicSynthesis && FontUtils2.containsStyle(
                    desiredFontStyles,
                    FontUtils2.Companion.italicStyle()
                )
            )
            return Typeface.create(typeface, finalStyle)
        }

        // On API 28 and above the exact weight is passed. The italic flag comes from the desired
        // styles when faking italic, and from the font's own style otherwise.
        val finalWeight = if (needsBoldSynthesis) requestedWeight.weight else font.weight.weight
        val isItalic = if (needsItalicSynthesis) {
            FontUtils2.containsStyle(desiredFontStyles, FontUtils2.Companion.italicStyle())
        } else {
            FontUtils2.containsStyle(font.style, FontUtils2.Companion.italicStyle())
        }

        return TypefaceCreator.create(
            typeface,
            finalWeight,
            isItalic
        )
    }
}
