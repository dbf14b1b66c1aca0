/*
 * Maps each supported language to a fixed Locale and formats dates and euro prices for it.
 * Formatters are built once and kept in the shared caches, so repeated calls reuse the same
 * instance.
 */
package com.miravex.rmv30.util

import java.math.RoundingMode
import java.text.DateFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Date
import java.util.Locale

enum class SupportedLanguage(val language: String, val country: String) {
    EN("en", "GB"),
    DE("de", "DE");

    private val EUR = "EUR"

    val locale = Locale(language, country)

    fun dateFormatter(dateStyle: Int): DateFormat {
        return DateFormat.getDateInstance(dateStyle, locale)
    }

    fun timeFormatter(timeStyle: Int): DateFormat {
        return DateFormat.getTimeInstance(timeStyle, locale)
    }

    fun todayFormat(dateStyle: Int = DateFormat.MEDIUM): String {
        return DateFormat.getDateInstance(dateStyle, locale).format(Date())
    }

    /**
     * Both format and parse use the same cached SHORT-style formatter for each language.
     */
    fun format(date: Date): String {
        val dateFormat = dateFormatCache.getOrPut(this) { dateFormatter(DateFormat.SHORT) }
        return dateFormat.format(date)
    }

    /**
     * Any parse failure, such as text that does not match the SHORT pattern, returns null instead
     * of throwing.
     */
    @Suppress("TooGenericExceptionCaught")
    fun parse(date: String): Date? {
        return try {
            val dateFormat = dateFormatCache.getOrPut(this) { dateFormatter(DateFormat.SHORT) }
            dateFormat.parse(date)
        } catch (_: Throwable) {
            null
        }
    }

    fun formatPrice(cents: Int, noFraction: Boolean = false): String {
        val priceKey = PriceFormatKey(language = this, noFraction = noFraction)
        // The cache key is the language plus the noFraction flag, and the currency is always set
        // to euro.
        val priceFormatter = priceFormatCache.getOrPut(priceKey) {
            NumberFormat.getCurrencyInstance(this.locale).apply {
                currency = Currency.getInstance(EUR)
                if (noFraction) {
                    minimumFractionDigits = 0
                    maximumFractionDigits = 0
                    // FLOOR drops the cents instead of rounding, so 1999 cents shows as 19 euros,
                    // not 20.
                    roundingMode = RoundingMode.FLOOR
                }
            }
        }
        // Cents become euros as a double before formatting, for example 1999 becomes 19.99.
        return priceFormatter.format(cents.toDouble().div(100))
    }

    fun formatPriceIgnoreLocaleWhenZero(cents: Int, noFraction: Boolean = false): String {
        val priceKey = PriceFormatKey(language = this, noFraction = noFraction)
        // Zero gives the same fixed dash-and-euro text in every language.
        return if (cents == 0) "- €" else formatPrice(cents, noFraction = noFraction)
    }

    fun localize(de: String, en: String): String {
        return when (this) {
            DE -> de
            EN -> en
        }
    }
}
