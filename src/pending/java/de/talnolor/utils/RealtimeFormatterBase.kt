/*
 * Turns a stop's scheduled and realtime arrival or departure times into display and accessibility
 * texts: delays in minutes, countdowns and time descriptions. getDelayMinutes places both times on
 * a reference date in the system time zone and subtracts them; getDelayAsText and
 * getTimeDescriptionText format that number. getCountdownDescriptionText relies on the static
 * minutesUntilTime and countdownText, and falls back to the time description for times outside the
 * countdown window. The mutable properties are display settings open to callers and subclasses;
 * delayedTimeFormat is read from MainConfig when an instance is created and selects the wording of
 * time descriptions. Every method takes a departure flag that chooses between the Stop's departure
 * and arrival fields.
 */
package de.talnolor.utils

import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.resources.Text
import de.talnolor.model.Stop
import de.talnolor.model.withTime
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlin.math.abs

/**
 * Display settings for realtime times and delays.
 * Subclasses can provide alternate values for some properties of this
 * class.
 * <P>
 * __SCHEDULED_DELAY__ means: Display the scheduled time along with
 * a delay in min.
 * __SCHEDULED_REAL__ means: Display the scheduled time along with
 * the real time.
 * __REAL_ICON__ means: Display the real time with a realtime icon.
 */
open class RealtimeFormatterBase {

    var showCancelation = false
    var rtIconResId = 0
    var timeTextStyleId = 0
    var delayTextStyleId = 0
    var showDelay = true
    var sameLineDelay = true
    var delayColorResource = "connection"

    /**
     * Unknown or missing config values fall back to SCHEDULED_DELAY, the same as the default.
     */
    var delayedTimeFormat: MainConfig.DelayedTimeFormat =
        when (MainConfig.instance.properties.getString("DELAYED_TIME_FORMAT", "SCHEDULED_DELAY")) {
            "SCHEDULED_REAL" -> MainConfig.DelayedTimeFormat.SCHEDULED_REAL
            "REAL_ICON" -> MainConfig.DelayedTimeFormat.REAL_ICON
            else -> MainConfig.DelayedTimeFormat.SCHEDULED_DELAY
        }

    var iconMaxSize = -1

    /**
     * Returns Text.Empty when there is no usable time or no reference date.
     */
    fun getCountdownDescriptionText(stop: Stop, referenceDate: LocalDate?, departure: Boolean): Text {
        val minutesUntil = minutesUntilTime(stop, referenceDate, departure) ?: return Text.Empty
        // Counts down only inside the MAX_COUNTDOWN_TIME window (default 90 minutes) in either
        // direction; for example, 120 minutes ahead goes to getTimeDescriptionText instead, while
        // 30 minutes ago still counts down.
        val minutesToDeparture = minutesUntil
            .takeIf { abs(it) <= MainConfig.instance.properties.getInt("MAX_COUNTDOWN_TIME", 90) }
        return minutesToDeparture?.let { min: Int ->
            var countdownText = countdownText(min = min, descriptive = true)
            val hasRealtimeTime =
                (if (departure) stop.rtDepartureTime else stop.rtArrivalTime) != null
            // Appends the realtime-status description whenever a realtime time exists, even if it
            // equals the scheduled time.
            if (hasRealtimeTime) {
                countdownText += Text.FromString(" ") + Text.FromResource(R.string.haf_descr_stationtable_rt_icon_status)
            }
            // This return leaves the whole function from inside the inline let, so the fallback
            // after ?: runs only when the countdown window was exceeded.
            return countdownText
        } ?: getTimeDescriptionText(stop, referenceDate, departure)
    }

    /**
     * Null unless the reference date and both the scheduled and realtime times exist.
     */
    fun getDelayMinutes(stop: Stop, referenceDate: LocalDate?, departure: Boolean): Int? {
        val scheduledTime =
            if (departure) stop.departureTime else stop.arrivalTime
        val actualTime =
            if (departure) stop.rtDepartureTime else stop.rtArrivalTime
        return if ((referenceDate == null || scheduledTime == null) || actualTime == null) null
        else {
            // Both times are placed on the same reference date in the system time zone, and the
            // difference is truncated to whole minutes; for example, scheduled 10:00 with realtime
            // 10:07 gives 7, and realtime 9:58 gives -2.
            val zone = TimeZone.currentSystemDefault()
            (referenceDate.withTime(actualTime).toInstant(zone) - referenceDate.withTime(scheduledTime).toInstant(zone))
                .inWholeMinutes.toInt()
        }
    }

    fun getTimeDescriptionText(stop: Stop, referenceDate: LocalDate?, departure: Boolean): Text {
        val scheduledTime = if (departure) stop.departureTime else stop.arrivalTime
        val actualTime = if (departure) stop.rtDepartureTime else stop.rtArrivalTime
        // Without a scheduled time, the realtime time is the only one described.
        val referenceTime = scheduledTime ?: actualTime
        val referenceTimeText = StringUtils.getStopTimeText(referenceTime, false)
        val actualTimeText =
            if (scheduledTime != null) StringUtils.getStopTimeText(actualTime, false) else Text.Empty
        val delay = getDelayMinutes(stop, referenceDate, departure)
        // Branch order matters: missing times come first, then REAL_ICON, then the delay wording,
        // which SCHEDULED_REAL also reaches when the delay is 0; a null delay caused by a missing
        // reference date under SCHEDULED_DELAY ends in Text.Empty.
        return when {
            scheduledTime == null || actualTime == null -> {
                referenceTimeText
            }

            delayedTimeFormat == MainConfig.DelayedTimeFormat.REAL_ICON -> {
                Text.FromResource(
                    R.string.haf_descr_estimated_time,
                    actualTimeText
                )
            }

            // Example: SCHEDULED_DELAY with a delay of 4 gives the reference time plus the
            // positive delay phrase for 4 minutes; SCHEDULED_REAL with a delay of 0 gives the
            // on-time phrase rather than two equal times.
            delay != null && (delay == 0 || delayedTimeFormat == MainConfig.DelayedTimeFormat.SCHEDULED_DELAY) -> {
                val descriptionSuffix = when {
                    delay > 0 -> Text.FromResource(
                        R.string.haf_descr_delay_positive,
                        StringUtils.formatDurationMinutes(delay, StringUtils.DurationFormatType.LONG)
                    )

                    delay < 0 -> Text.FromResource(
                        R.string.haf_descr_delay_negative,
                        StringUtils.formatDurationMinutes(-delay, StringUtils.DurationFormatType.LONG)
                    )

                    else -> {
                        val description = Text.FromResource(R.string.haf_descr_in_time) + Text.FromString(" ")
                        description
                    }
                }

                Text.FromResource(
                    R.string.haf_descr_time_with_delay,
                    referenceTimeText,
                    descriptionSuffix
                )
            }

            delayedTimeFormat == MainConfig.DelayedTimeFormat.SCHEDULED_REAL -> {
                Text.FromResource(
                    R.string.haf_descr_scheduled_estimated_time,
                    referenceTimeText,
                    actualTimeText
                )
            }

            else -> Text.Empty
        }
    }

    fun getDelayAsText(stop: Stop, referenceDate: LocalDate, departure: Boolean): Text {
        return getDelayAsText(getDelayMinutes(stop, referenceDate, departure), if (departure) stop.hasDepartureApproxDelay else stop.hasArrivalApproxDelay)
    }

    /**
     * A null delay gives Text.Empty; the circa prefix is added only for a nonzero approximate
     * delay, and zero uses the positive format, so -3 becomes the negative format with 3, and 0
     * never carries the prefix.
     */
    fun getDelayAsText(delayMinutes: Int?, approxDelay: Boolean): Text {
        return if (delayMinutes == null) {
            Text.Empty
        } else {
            val prefix = if (delayMinutes != 0 && approxDelay) {
                Text.FromResource(R.string.haf_delay_circa)
            } else {
                Text.Empty
            }

            if (delayMinutes >= 0) {
                prefix + Text.FromResource(R.string.haf_delay_format_positive, delayMinutes)
            } else {
                prefix + Text.FromResource(R.string.haf_delay_format_negative, -delayMinutes)
            }
        }
    }

    companion object {
        @JvmStatic
        fun countdownText(min: Int, descriptive: Boolean): Text {
            return if (min < 0) {
                Text.FromPlurals(
                    if (descriptive) R.plurals.haf_descr_stationlist_countdown_vor
                    else R.plurals.haf_format_stationlist_countdown_vor_plural,
                    abs(min),
                    abs(min)
                )
            } else if (min == 0) {
                Text.FromResource(R.string.haf_format_stationlist_countdown_now)
            } else {
                Text.FromPlurals(
                    if (descriptive) R.plurals.haf_descr_stationlist_countdown_in
                    else R.plurals.haf_format_stationlist_countdown_in,
                    abs(min),
                    abs(min)
                )
            }
        }

        @JvmStatic
        fun minutesUntilTime(stop: Stop, date: LocalDate?, departure: Boolean): Int? {
            val scheduledTime =
                (if (departure) stop.bestAvailableDepartureTime else stop.bestAvailableArrivalTime)
            val departureInstant = scheduledTime
                ?.let { time -> date?.withTime(time)?.toInstant(TimeZone.currentSystemDefault()) }
            val fromNow = departureInstant?.let { it - DateTimeUtils.now() }
            return fromNow?.inWholeMinutes?.toInt()
        }
    }
}
