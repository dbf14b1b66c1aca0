/*
 * Turns kotlinx-datetime dates, times and instants into the text the app displays. Values are
 * converted to java.time and wrapped in a Text.Combine whose format pattern comes from a string
 * resource. The pattern is applied only when the Text is resolved against a Context, using that
 * context's first configured locale. Time text picks a 24- or 12-hour pattern from the
 * "12_HOURS_TIME" property and adds an AM/PM resource in 12-hour mode. Date text can be wrapped
 * with a today/tomorrow/yesterday resource, Instant variants convert through the system default
 * time zone first, and String variants resolve the Text at once.
 */
@file:JvmName("DateTimeFormatter")

package de.talnolor.utils

import android.content.Context
import android.text.format.DateFormat
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.resources.Text
import de.talnolor.utils.extension.DateFormatType
import java.util.Locale
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.format
import kotlinx.datetime.format.DateTimeFormatBuilder
import kotlinx.datetime.format.char
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toJavaLocalTime
import kotlinx.datetime.toLocalDateTime

/**
 * Gets a text representation of given date as displayed in the app.
 * @param date A date to convert into a text
 * @param type The format to use
 * @return a text representation of the date.
 */
private fun buildDateText(date: java.time.LocalDate, type: DateFormatType): Text.Combine {
    // Any type not listed here, such as the default NORMAL, falls through to haf_date_format.
    val formatRes = when (type) {
        DateFormatType.DESCRIPTION -> R.string.haf_descr_date_format
        DateFormatType.SHORT -> R.string.haf_date_format_short
        DateFormatType.SHORT_NODAY -> R.string.haf_date_format_short_noday
        DateFormatType.VERY_SHORT -> R.string.haf_date_format_xshort
        DateFormatType.LONG -> R.string.haf_date_format_long
        DateFormatType.RMV_NO_DAY -> R.string.haf_date_format_rmv_noday
        else -> R.string.haf_date_format
    }
    // Formatting is deferred. The transform receives the resolved parts of the combined text, so
    // the date is formatted only once a Context supplies both the pattern string and the locale.
    return Text.Combine(
        Text.FromResource(formatRes),
        transform = { context, formatPattern -> formatDateWithPattern(date, context, formatPattern) }
    )
}

/**
 * Uses the first resolved part as a java.time pattern. An empty list throws NoSuchElementException
 * and a malformed pattern throws IllegalArgumentException. The locale is taken from the context's
 * configuration, not the JVM default.
 */
private fun formatDateWithPattern(date: java.time.LocalDate, context: Context, formatPattern: List<Any?>): CharSequence =
    java.time.format.DateTimeFormatter.ofPattern(formatPattern.first().toString())
        .withLocale(context.resources.configuration.locales[0])
        .format(date)

/**
 * Gets a text representation of given time as displayed in the app.
 * @param time A time to convert into a text
 * @return a text representation of the time.
 */
private fun buildTimeText(time: java.time.LocalTime): Text.Combine {
    // The same property is read twice below, once to choose the pattern and once to decide on the
    // AM/PM suffix, so both decisions always agree.
    val mainConfig = MainConfig.instance
    // add the time as text
    val text = Text.Combine(
        Text.FromResource(
            if (mainConfig.isTwentyFourHourTime) {
                // Chosen when the condition holds. With "12_HOURS_TIME" set to "AUTO", the
                // device's 24-hour setting decides. Otherwise 24-hour format is used unless the
                // property reads as boolean true.
                R.string.haf_time_format_24
            } else {
                R.string.haf_time_format_12
            }
        ),
        transform = { context, formatPattern -> formatTimeWithPattern(time, context, formatPattern) }
    )

    // add midday info if needed
    return if (mainConfig.isTwentyFourHourTime)
        // In 24-hour mode the formatted time is returned without any midday marker.
        text
    else
        text + when {
            // Hours 0 to 11 get the AM resource and 12 to 23 get PM. For example, 00:30 is AM and
            // 12:00 is PM.
            time.hour < 12 -> R.string.haf_time_am
            else -> R.string.haf_time_pm
        }

}

/**
 * Mirrors formatDateWithPattern for times, with the same empty-list and bad-pattern failures and
 * the same context locale.
 */
private fun formatTimeWithPattern(time: java.time.LocalTime, context: Context, formatPattern: List<Any?>): CharSequence =
    java.time.format.DateTimeFormatter.ofPattern(formatPattern.first().toString())
        .withLocale(context.resources.configuration.locales[0])
        .format(time)

/**
 * Builds the fixed layout hour:minute:second.fraction with exactly three fraction digits. For
 * example, a time of 9 h 5 min 3.12 s prints as 09:05:03.120.
 */
private fun DateTimeFormatBuilder.WithTime.buildTimeFormat() {
    hour()
    char(':')
    minute()
    char(':')
    second()
    char('.')
    secondFraction(3)
}

/**
 * Gets a string representation of this time as displayed in the app.
 * @param context A context object required for resolving resources
 * @return a string representation of the time.
 */
fun LocalTime.getTimeString(context: Context): String =
    getTimeText().get(context).toString()

/**
 * Gets a text representation of this time as displayed in the app.
 * @return a text representation of the time.
 */
fun LocalTime.getTimeText(): Text {
    // Delegates to buildTimeText, so the 12/24-hour choice is made from MainConfig now, while the
    // pattern and locale are resolved later.
    return buildTimeText(toJavaLocalTime())
}

/**
 * Unlike getTimeText, this is locale-independent and ignores the 12-hour setting. It always gives
 * the millisecond layout from buildTimeFormat.
 */
fun LocalTime.getTimeStampString(): String {
    return format(LocalTime.Format { buildTimeFormat() })
}

/**
 * Gets a string representation of the time of this timestamp in the system time zone as displayed in the app.
 * @param context A context object required for resolving resources
 * @return a string representation of the time.
 */
fun Instant.getSystemTimeString(context: Context): String =
    toLocalDateTime(TimeZone.currentSystemDefault()).time.getTimeString(context)

/**
 * Gets a text representation of the time of this timestamp in the system time zone as displayed in the app.
 * @return a text representation of the time.
 */
fun Instant.getSystemTimeText(): Text =
    toLocalDateTime(TimeZone.currentSystemDefault()).time.getTimeText()

/**
 * Gets a string representation of given date as displayed in the app.
 * @param context A context object required for resolving resources
 * @param format The format to use
 * @param alwaysAbsoluteDate True, if no relative day should be added
 * @param preferRelativeOnly True, if the relative day should be preferred
 * @return a string representation of the date.
 */
@JvmOverloads
fun LocalDate.getDateString(
    context: Context,
    format: DateFormatType = DateFormatType.NORMAL,
    alwaysAbsoluteDate: Boolean = false,
    preferRelativeOnly: Boolean = false
): String =
    getDateText(format, alwaysAbsoluteDate, preferRelativeOnly).get(context).toString()

/**
 * Gets a text representation of given date as displayed in the app.
 * @param format The format to use
 * @param alwaysAbsoluteDate True, if no relative day should be added
 * @param preferRelativeOnly True, if the relative day should be preferred
 * @return a text representation of the date.
 */
fun LocalDate.getDateText(format: DateFormatType = DateFormatType.NORMAL, alwaysAbsoluteDate: Boolean = false, preferRelativeOnly: Boolean = false): Text {
    // add the date as text
    val date = buildDateText(toJavaLocalDate(), format)

    // add relative day if needed
    if (alwaysAbsoluteDate) return date
    // "Today" comes from DateTimeUtils.nowAsSystemDateTime, so the relative label depends on the
    // current system date and zone at call time.
    val localDate = DateTimeUtils.nowAsSystemDateTime().date
    // daysUntil counts from today to this date. One day ahead gives 1 (tomorrow), one day back
    // gives -1 (yesterday), and two days ahead gives 2, which returns the plain absolute date.
    val text = when (localDate.daysUntil(this)) {
        // With preferRelativeOnly, the "_cont" variant of each relative label is used instead of
        // the standard one.
        0 -> R.string.haf_date_today.let { if (preferRelativeOnly) R.string.haf_date_today_cont else it }
        1 -> R.string.haf_date_tomorrow.let { if (preferRelativeOnly) R.string.haf_date_tomorrow_cont else it }
        -1 -> R.string.haf_date_yesterday.let { if (preferRelativeOnly) R.string.haf_date_yesterday_cont else it }
        else -> return date
    }
    // The relative label is kept as an unresolved resource so it is localized together with the
    // date when the Text is resolved.
    val relative = Text.FromResource(text)

    // Both branches pass the relative label and the absolute date as format arguments. Only the
    // surrounding resource differs, and it decides how the two are arranged.
    return if (preferRelativeOnly) Text.FromResource(R.string.haf_date_format_prefer_relative_only, relative, date)
    else Text.FromResource(
        R.string.haf_date_format_combined,
        relative,
        date
    )
}

/**
 * Gets a string representation of the date of this timestamp in the system time zone as displayed in the app.
 * @param context A context object required for resolving resources
 * @param format The format to use
 * @param alwaysAbsoluteDate True, if no relative day should be added
 * @param preferRelativeOnly True, if the relative day should be preferred
 * @return a string representation of the date.
 */
@JvmOverloads
fun Instant.getSystemDateString(
    context: Context,
    format: DateFormatType = DateFormatType.NORMAL,
    alwaysAbsoluteDate: Boolean = false,
    preferRelativeOnly: Boolean = false
): String =
    toLocalDateTime(TimeZone.currentSystemDefault()).date.getDateString(context, format, alwaysAbsoluteDate, preferRelativeOnly)

/**
 * Gets a text representation of the date of this timestamp in the system time zone as displayed in the app.
 * @param format The format to use
 * @param alwaysAbsoluteDate True, if no relative day should be added
 * @param preferRelativeOnly True, if the relative day should be preferred
 * @return a text representation of the date.
 */
fun Instant.getSystemDateText(
    format: DateFormatType = DateFormatType.NORMAL,
    alwaysAbsoluteDate: Boolean = false,
    preferRelativeOnly: Boolean = false
): Text =
    toLocalDateTime(TimeZone.currentSystemDefault()).date.getDateText(format, alwaysAbsoluteDate, preferRelativeOnly)

/**
 * The pattern uses java.time syntax and is applied with the given locale, which defaults to the
 * JVM default rather than the Context locale used above.
 */
fun LocalDateTime.formatFromPattern(pattern: String, locale: Locale = Locale.getDefault()): String {
    return toJavaLocalDateTime().format(java.time.format.DateTimeFormatter.ofPattern(pattern, locale))
}
