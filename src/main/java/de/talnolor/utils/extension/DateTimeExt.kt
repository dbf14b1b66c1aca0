/*
 * The app's date and time texts (de.talnolor.utils' DateTimeFormatter) for a java.time
 * ZonedDateTime, as the Java helpers and the calendar-based screens ask for them.
 */
package de.talnolor.utils.extension

import android.content.Context
import de.talnolor.resources.Text
import de.talnolor.utils.getDateString
import de.talnolor.utils.getTimeString
import de.talnolor.utils.getTimeText
import java.time.ZonedDateTime
import kotlinx.datetime.toKotlinLocalDate
import kotlinx.datetime.toKotlinLocalTime

object DateTimeExt {

    /**
     * The date of [dateTime] in [format]; with [useRelativeDates] today, tomorrow and yesterday are
     * named, with [showWeekday] the short weekday name of the context's locale comes first.
     */
    @JvmStatic
    @JvmOverloads
    fun getDateString(
        dateTime: ZonedDateTime,
        context: Context,
        format: DateFormatType = DateFormatType.NORMAL,
        useRelativeDates: Boolean = true,
        showWeekday: Boolean = false,
    ): String {
        val date = dateTime.toLocalDate().toKotlinLocalDate().getDateString(context, format, !useRelativeDates)
        if (!showWeekday) return date
        val weekday = java.time.format.DateTimeFormatter.ofPattern("EEE")
            .withLocale(context.resources.configuration.locales[0])
            .format(dateTime)
        return "$weekday, $date"
    }

    /** The time of day of [dateTime] as the app displays it. */
    @JvmStatic
    fun getTimeString(dateTime: ZonedDateTime, context: Context): String =
        dateTime.toLocalTime().toKotlinLocalTime().getTimeString(context)

    /** The time of day of [dateTime], resolved when shown. */
    @JvmStatic
    fun getTimeText(dateTime: ZonedDateTime): Text =
        dateTime.toLocalTime().toKotlinLocalTime().getTimeText()
}
