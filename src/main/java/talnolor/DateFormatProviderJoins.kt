/*
 * Joins the refund screen's calls of createDateFormatProvider(context) and of dateFormat, timeFormat and formatDate on
 * what it returns to the app's formatter, the SupportedLanguage of the context.
 */
package talnolor

import android.content.Context
import com.miravex.rmv30.util.SupportedLanguage
import com.miravex.rmv30.util.getLanguage
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter

fun createDateFormatProvider(context: Context): SupportedLanguage = context.getLanguage()

fun SupportedLanguage.dateFormat(dateStyle: Int) = dateFormatter(dateStyle)

fun SupportedLanguage.timeFormat(timeStyle: Int) = timeFormatter(timeStyle)

/** A date the server sends as RFC 3339 text (read as the app's Moshi reads its dates), as the short date. */
fun SupportedLanguage.formatDate(date: String): String = format(Rfc3339DateJsonAdapter().fromJsonValue(date)!!)
