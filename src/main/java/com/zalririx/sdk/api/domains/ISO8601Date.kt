/*
 * Wraps a date string that is checked at construction and must parse as year-month-day.
 */
package com.zalririx.sdk.api.domains

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ISO8601Date
@Throws(IllegalArgumentException::class)
constructor(val value: String) {
    init {
        try {
            // This call serves only as a check: the parsed Date is discarded, and value is stored
            // as given.
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            format.isLenient = false
            val position = ParsePosition(0)
            if (format.parse(value, position) == null || position.index != value.length) {
                throw IllegalArgumentException(value)
            }
        } catch (e: Exception) {
            // Any parse failure is rethrown as IllegalArgumentException, which matches the
            // declared @Throws.
            throw IllegalArgumentException(e)
        }
    }
}
