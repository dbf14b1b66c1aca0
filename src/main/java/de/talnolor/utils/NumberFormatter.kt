/*
 * Rounds a Double to a fixed number of decimals and joins the integer and fraction parts with the
 * given separator.
 */
package de.talnolor.utils

import kotlin.math.abs
import kotlin.math.roundToInt

fun Double.formatNumber(decimalPlaces: Int, decimalSeparator: String): String {
    return when {
        decimalPlaces <= 0 -> roundToInt().toString()
        else -> {
            // factor ends as 10^decimalPlaces; e.g. 1.2427 with 2 places rounds to 124, giving 1
            // and 24, and padding keeps 1.05 from showing as 1.5.
            var factor = 10
            repeat(decimalPlaces - 1) {
                factor *= 10
            }
            val rounded = (this * factor).roundToInt()
            val sign = if (rounded < 0) "-" else ""
            val number = abs(rounded)
            "$sign${number / factor}$decimalSeparator${(number % factor).toString().padStart(decimalPlaces, '0')}"
        }
    }
}
