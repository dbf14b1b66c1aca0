/*
 * Converts a LocaleListCompat into a platform LocaleList, keeping its order. The result is either
 * set as a paint's text locales or wrapped in a LocaleSpan.
 */
package talnolor

import android.os.LocaleList
import android.text.style.LocaleSpan
import androidx.core.os.LocaleListCompat

object LocaleListHelper {
    fun applyLocales(textPaint: ExtendedTextPaint, list: LocaleListCompat) {
        textPaint.textLocales = LocaleList(*list.map { it.toLocale() }.toTypedArray())
    }

    fun toLocaleSpan(list: LocaleListCompat): Any {
        return LocaleSpan(LocaleList(*list.map { it.toLocale() }.toTypedArray()))
    }
}
