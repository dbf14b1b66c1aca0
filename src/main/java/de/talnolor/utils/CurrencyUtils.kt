/*
 * Formats an integer price in hundredths as a localized amount, adding the currency through a
 * per-code string resource when one exists.
 */
package de.talnolor.utils

import android.content.Context
import java.text.NumberFormat

@JvmOverloads
fun Context.getCurrencyString(
    price: Int?,
    currencyCode: String?,
    resourcePrefix: String = "haf_currency_"
): String {

    // The price is in hundredths and shown with at least two decimals, so 1250 gives 12.50 in the
    // default locale. A null price gives an empty amount.
    val floatAmount = NumberFormat.getInstance().apply { minimumFractionDigits = 2 }
        .run { price?.let { format(it.div(100f)) } ?: "" }

    if (currencyCode == null) return floatAmount

    return try {

        val currencyCodeUpperCase = currencyCode.uppercase()
        val strResId = TalnolorTextUtils.getResourceStringId(this, resourcePrefix + currencyCodeUpperCase)

        // Without a matching resource, or on any error, the amount is followed by the code as
        // passed.
        if (strResId != 0) getString(strResId, floatAmount) else "$floatAmount $currencyCode"
    } catch (e: Throwable) {

        "$floatAmount $currencyCode"
    }
}
