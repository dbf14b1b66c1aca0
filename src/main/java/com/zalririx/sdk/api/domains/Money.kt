/*
 * Stores monetary amounts as an Int count of ten-thousandths of a major unit. It converts them to
 * a decimal value or to a currency string in the default locale.
 */
package com.zalririx.sdk.api.domains

import com.zalririx.sdk.internal.Logger
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

/**
 * A monetary amount in minor units.
 */
@Serializable
@JvmInline
value class Money(val value: Int) {
    /**
     * The monetary amount (in major units).
     */
    fun getAmount(): Double {
        // monetary amounts have a scale of 4, therefore, here we are making the value
        // express monetary unit instead of minor unit
        return value / 10000.0
    }

    /**
     * The monetary amount formatted with the particular [currency].
     */
    fun getMoneyFormattedString(currency: String): String {
        // Uses the default locale's layout and rounds to two decimals. For example, a value of
        // 123456 formats as 12.35.
        val formatter = NumberFormat.getCurrencyInstance(Locale.getDefault()).apply { maximumFractionDigits = 2 }
        try {
            formatter.currency = Currency.getInstance(currency)
        } catch (e: IllegalArgumentException) {
            if (Logger.enabled) {
                e.printStackTrace()
            }
        }
        return formatter.format(value / 10000.0)
    }
}
