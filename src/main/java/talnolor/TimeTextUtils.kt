/*
 * Turns connection and stop times into display text that follows the device's locale and clock
 * settings. Dates, times, durations and relative labels come back as plain strings, while
 * buildDurationSpan and buildStopDelayMessage return SpannableStrings that color and style parts
 * of the text. A real-time value of -1 means none exists, and negative planned times or durations
 * give empty text. The helpers call each other: formatTime and formatStopTime go through
 * formatTimeOfDay, and formatDateNoDay and formatRelativeDateTime use formatNiceDate.
 */
package talnolor

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateFormat.getDateFormat
import android.text.format.DateFormat.getTimeFormat
import android.text.format.DateFormat.is24HourFormat
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import de.talnolor.android.R
import de.talnolor.data.ConSection
import de.talnolor.data.Connection
import de.talnolor.data.DataUtils
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.MyCalendar
import de.talnolor.data.Stop
import de.talnolor.utils.StringUtils
import de.talnolor.utils.extension.DateFormatType
import java.util.Calendar
import java.util.Date
import kotlin.math.max

object TimeTextUtils {
    /**
     * Returns the input unchanged (null becomes empty) unless it is a date-time string. In that
     * case it is parsed and shown as the locale's date, a space, and the locale's time.
     */
    fun formatDateTimeString(context: Context, dateTimeString: String?): String {
        var formattedTimeString = dateTimeString.orEmpty()
        if (dateTimeString != null && dateTimeString.isDateTimeString()) {
            val date = MyCalendar.parse(dateTimeString)
            formattedTimeString =
                getDateFormat(context).format(Date(date.timeMillis)) + " " + getTimeFormat(context).format(
                    Date(date.timeMillis)
                )
        }
        return formattedTimeString
    }

    fun formatSectionDuration(context: Context, conSection: ConSection): String {
        val sectionDuration = conSection.duration
        // A negative duration is treated as unknown and shown as empty text.
        if (sectionDuration < 0) {
            return ""
        }
        val minutes = DataUtils.toMinutes(sectionDuration)
        return StringUtils.formatDurationMinutes(context, minutes, StringUtils.DurationFormatType.NORMAL)
    }

    fun buildDurationSpan(context: Context, connection: Connection, preferRealtime: Boolean): SpannableString {
        // The real-time value is used only when preferRealtime is true and the value isn't -1;
        // otherwise the planned time is used. The arrival time below is picked by the same rule.
        val departureTime = if (connection.departureStop.rtDepartureTime != -1 && preferRealtime) {
            connection.departureStop.rtDepartureTime
        } else {
            connection.departureStop.departureTime
        }

        val arrivalTime = if (connection.arrivalStop.rtArrivalTime != -1 && preferRealtime) {
            connection.arrivalStop.rtArrivalTime
        } else {
            connection.arrivalStop.arrivalTime
        }
        val durationMinutes: Int = DataUtils.getTimeDifference(arrivalTime, departureTime)

        val additionalDuration: String = StringUtils.formatDurationMinutes(
            context, durationMinutes, StringUtils.DurationFormatType.NORMAL
        )
        val spannableString = SpannableString(additionalDuration)
        // An empty duration string skips the digit styling but can still get the cancel color
        // below.
        if (spannableString.isNotEmpty()) {
            // Words are split on normal and non-breaking spaces, and only all-digit words are
            // styled. Example: "1 h 25 min" yields "1" and "25", and the units stay plain.
            val digitOnlyWords =
                spannableString.split(' ', '\u00A0').filter { word -> word.all { it.isDigit() } }
            // Moving the search start past each styled word keeps repeated numbers at their own
            // positions. In "5 h 5 min", the second "5" is found at index 4, not 0.
            var searchFrom = 0
            digitOnlyWords.forEach {
                // indexOf finds the first occurrence of the word after the previous styled word. The
                // check below skips words that are not found.
                val startIndex = spannableString.indexOf(it, searchFrom)
                val endIndex = startIndex + it.length
                if (startIndex >= 0 && endIndex >= 0) {
                    searchFrom = endIndex
                    // Size, bold, headline color and, on newer systems, the bold font all cover
                    // the same digit range.
                    spannableString.setSpan(
                        AbsoluteSizeSpan(
                            context.resources.getDimension(R.dimen.haf_rmv_duration_text_size).toInt(),
                            false,
                        ), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                    )
                    spannableString.setSpan(
                        StyleSpan(Typeface.BOLD),
                        startIndex,
                        endIndex,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    @ColorInt val newColor =
                        ResourcesCompat.getColor(context.resources, R.color.haf_rmv_text_headline, null)
                    spannableString.setSpan(
                        ForegroundColorSpan(newColor),
                        startIndex,
                        endIndex,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                    )

                    // TypefaceSpan with a Typeface argument exists only from API 28, so older
                    // devices keep just the bold style span. A font that fails to load is skipped
                    // too.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        ResourcesCompat.getFont(context, R.font.haf_rmv_source_sans_pro_bold)
                            ?.let {
                                spannableString.setSpan(
                                    TypefaceSpan(it),
                                    startIndex,
                                    endIndex,
                                    0,
                                )
                            }
                    }
                }
            }
        }
        // A cancelled connection gets a danger-color span over the whole text, added after the
        // digit color spans.
        if (connection.problemState == TalnolorDataTypes.ProblemState.CANCEL) {
            @ColorInt val redColor =
                ResourcesCompat.getColor(context.resources, R.color.haf_rmv_system_danger, null)
            spannableString.setSpan(
                ForegroundColorSpan(redColor),
                0,
                spannableString.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE,
            )
        }

        return spannableString
    }

    /**
     * Format stop time for arrival/departure
     *
     * @param context    Context
     * @param stop      Stop with time to format
     * @param showLeaveTimeIfExists if true, show the departure time, else the arrival time
     *
     * @return String with formatted time
     */
    fun formatStopTime(stop: Stop, context: Context, showLeaveTimeIfExists: Boolean): String {
        // showLeaveTimeIfExists picks departure over arrival but doesn't fall back when that time
        // is missing; a negative value just gives empty text.
        val time = if (showLeaveTimeIfExists) {
            stop.departureTime
        } else {
            stop.arrivalTime
        }
        if (time < 0) return ""
        // forcePolish is passed as true, so stop times never get the 24-hour template wrapper.
        return formatTimeOfDay(MyCalendar(0, time), context, true)
    }

    /**
     * Format given Time of Day (without Date, eg "04:55PM")
     *
     * @param calendar    MyCalendar with time
     * @param context     Context
     * @param forcePolish if true, the 24h format string is not applied
     *
     * @return String with formatted time
     */
    fun formatTimeOfDay(
        calendar: MyCalendar, context: Context,
        forcePolish: Boolean,
    ): String {
        var timeString = getTimeFormat(context).format(Date(calendar.timeMillis))
        // The template is applied only when the caller allows it and the device uses 24-hour time;
        // with forcePolish, the plain locale time comes back.
        if (!forcePolish && is24HourFormat(context)) {
            timeString = context.getString(R.string.haf_rmv_24h_format, timeString)
        }
        return timeString
    }

    fun formatTime(
        calendar: MyCalendar, context: Context,
    ): String {
        // Same as formatTimeOfDay, with the 24-hour template allowed.
        return formatTimeOfDay(calendar, context, false)
    }

    /**
     * Format Date Nicely
     *
     * @param calendar date to format
     * @param context  Context
     *
     * @return String with formatted date
     */
    fun formatDateNoDay(calendar: MyCalendar, context: Context): String {
        return formatNiceDate(calendar, context, true)
    }

    fun formatNiceDate(
        calendar: MyCalendar, context: Context,
        shortFormat: Boolean,
    ): String {
        // true selects SHORT_NODAY and false selects VERY_SHORT.
        val niceDate = if (shortFormat) {
            StringUtils.getNiceDate(
                context, calendar, true,
                DateFormatType.SHORT_NODAY
            )
        } else {
            StringUtils.getNiceDate(
                context, calendar, true,
                DateFormatType.VERY_SHORT
            )
        }
        return niceDate
    }

    fun formatRelativeDateTime(context: Context, time: MyCalendar): String {
        val now = MyCalendar()
        val label: String = when {
            // Anything within one minute on either side of now counts as now. Example: 30 s ahead
            // or 59 s behind gives the now label, while exactly 60 s ahead falls through to the
            // day checks.
            time.timeMillis > now.timeMillis && time.timeMillis - now.timeMillis < 60000 ||
                    time.timeMillis <= now.timeMillis && now.timeMillis - time.timeMillis < 60000 ->
                context.getString(R.string.haf_now)

            time.daysSinceBase == now.daysSinceBase ->
                context.getString(R.string.haf_date_today)

            // Exactly one day ahead is tomorrow. Any other day, past days included, becomes a nice
            // date, and the short no-weekday style is used only when the year differs from now's.
            time.daysSinceBase == now.daysSinceBase + 1 ->
                context.getString(R.string.haf_date_tomorrow)

            else -> formatNiceDate(
                time, context,
                time.getField(Calendar.YEAR) != now.getField(Calendar.YEAR)
            )
        }

        // Every label, now included, is followed by the time in parentheses, with the 24-hour
        // template allowed.
        return "$label (${formatTimeOfDay(time, context, false)})"
    }

    /**
     * Build Spannable with template string from [messageResId]
     * and some delay infos
     */
    fun buildStopDelayMessage(
        stop: Stop,
        context: Context,
        isDeparture: Boolean,
        @StringRes messageResId: Int,
        @ColorRes colorOverrideResId: Int?,
    ): SpannableString {
        // isDeparture takes the planned and the real-time field from the same side of the stop.
        val plannedTime = if (isDeparture) stop.departureTime else stop.arrivalTime
        val realTimeTime = if (isDeparture) stop.rtDepartureTime else stop.rtArrivalTime
        // The delay is clamped at zero, so an early real-time time counts as no delay. Example:
        // planned 10:00 with real-time 10:07 gives 7, and real-time 9:58 gives 0.
        val delayMinutes = if (realTimeTime != -1) {
            max(0, DataUtils.getTimeDifference(realTimeTime, plannedTime))
        } else {
            0
        }
        val delayString = if (delayMinutes >= 0) {
            context.getString(R.string.haf_delay_format_positive, delayMinutes)
        } else {
            context.getString(R.string.haf_delay_format_negative, -delayMinutes)
        }
        val relevantTime = if (isDeparture) stop.rtDepartureTime else stop.rtArrivalTime
        // Without a real-time time the result is empty; the time shown in the message is always
        // the real-time one.
        if (relevantTime == -1) return SpannableString("")
        val arrivalTimeString = getTimeFormat(context).format(Date(MyCalendar(0, relevantTime).timeMillis))
        // A color passed by the caller wins. Otherwise a positive delay gets the danger color and
        // a zero delay gets the success color.
        @ColorInt val delayColor: Int = context.getColor(
            colorOverrideResId ?: if (delayMinutes > 0)
                R.color.haf_rmv_system_danger
            else
                R.color.haf_rmv_system_success
        )
        // The template's {time} and {delay} placeholders are replaced literally; a template
        // without them is shown unchanged.
        val delayMessage = context.getString(messageResId)
            .replace("{time}", arrivalTimeString)
            .replace("{delay}", delayString)
        val delaySpannable = SpannableString(delayMessage)
        // One color span covers the whole message.
        delaySpannable.setSpan(
            ForegroundColorSpan(delayColor), 0, delaySpannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE,
        )
        if (delayMinutes == Int.MIN_VALUE) return SpannableString("")
        return delaySpannable
    }

    /**
     * Builds the same message, colored by delay with no override.
     */
    fun buildStopDelayText(stop: Stop, context: Context, showDeparture: Boolean, @StringRes delayMessage: Int): SpannableString =
        buildStopDelayMessage(stop, context, showDeparture, delayMessage, null)
}
