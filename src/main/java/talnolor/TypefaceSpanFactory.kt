/*
 * Builds a TypefaceSpan from a Typeface through call syntax.
 */
package talnolor

import android.graphics.Typeface
import android.text.style.TypefaceSpan

object TypefaceSpanFactory {
    operator fun invoke(typeface: Typeface): TypefaceSpan = TypefaceSpan(typeface)
}
