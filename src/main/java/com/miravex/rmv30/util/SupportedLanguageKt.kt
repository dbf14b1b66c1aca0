/*
 * Holds the formatter caches that SupportedLanguage reads and fills, and picks the app language
 * from the device's first preferred locale.
 */
@file:JvmName("SupportedLanguageKt")

package com.miravex.rmv30.util

import android.content.Context
import java.text.DateFormat
import java.text.NumberFormat
import java.util.Locale

internal val dateFormatCache = mutableMapOf<SupportedLanguage, DateFormat>()
internal val priceFormatCache = mutableMapOf<PriceFormatKey, NumberFormat>()

val Context.preferredLocale: Locale
    get() {
        return resources.configuration.locales[0]
    }

val Context.language: SupportedLanguage
    get() {
        val locale = preferredLocale
        val code = locale.language
        // Any language code that does not start with "de" falls back to English.
        return if (code.startsWith("de")) {
            SupportedLanguage.DE
        } else {
            SupportedLanguage.EN
        }
    }
