package de.talnolor.utils

import android.content.Context
import de.talnolor.utils.extension.DateFormatType
import de.talnolor.utils.extension.DateTimeExt
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

/** This epoch time in milliseconds as a date and time of the device's time zone. */
fun Long.millisToZonedDateTime(): ZonedDateTime = Instant.ofEpochMilli(this).atZone(ZoneId.systemDefault())

/**
 * The date as the app displays it ([DateTimeExt.getDateString]); with [includeWeekDay] the weekday comes first, with
 * [shortFormat] in the short format.
 */
fun ZonedDateTime.getDateString(context: Context, includeWeekDay: Boolean = false, shortFormat: Boolean = false): String =
    DateTimeExt.getDateString(
        this, context, if (shortFormat) DateFormatType.SHORT else DateFormatType.NORMAL, showWeekday = includeWeekDay
    )

/** The date in [format] as the app displays it ([DateTimeExt.getDateString]); with [alwaysAbsoluteDate] no relative day. */
fun ZonedDateTime.getDateString(context: Context, format: DateFormatType, alwaysAbsoluteDate: Boolean = false): String =
    DateTimeExt.getDateString(this, context, format, useRelativeDates = !alwaysAbsoluteDate)

/** The time of day as the app displays it ([DateTimeExt.getTimeString]). */
fun ZonedDateTime.getTimeString(context: Context): String = DateTimeExt.getTimeString(this, context)
