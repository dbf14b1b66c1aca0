/*
 * Holds shared java.time formatters and a replaceable clock that every time read in this object
 * goes through. The formatters build on each other: the date-time ones wrap the ISO date, a 'T'
 * and an hour-minute or hour-minute-second formatter, and the no-millis one adds an offset.
 * currentTimeMillis, now, nowAsSystemDateTime and newDateTime all read currentClock, which
 * setClock swaps and setSystemClock restores.
 */
package de.talnolor.utils

import java.time.Clock
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField
import kotlin.time.Instant
import kotlin.time.toKotlinInstant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

object DateTimeUtils {

	val hourMinuteSecondFormatter: DateTimeFormatter = DateTimeFormatterBuilder().parseCaseInsensitive()
			.appendValue(ChronoField.HOUR_OF_DAY, 2).appendLiteral(':').appendValue(ChronoField.MINUTE_OF_HOUR, 2)
			.optionalStart().appendLiteral(':').appendValue(ChronoField.SECOND_OF_MINUTE, 2)
			.toFormatter()
	val hourMinuteFormatter: DateTimeFormatter = DateTimeFormatterBuilder()
			.parseCaseInsensitive().appendValue(ChronoField.HOUR_OF_DAY, 2)
			.appendLiteral(':').appendValue(ChronoField.MINUTE_OF_HOUR, 2).toFormatter()
	@JvmStatic
	val dateHourMinuteSecondFormatter: DateTimeFormatter = DateTimeFormatterBuilder()
			.parseCaseInsensitive().append(DateTimeFormatter.ISO_LOCAL_DATE).appendLiteral('T')
			.append(hourMinuteSecondFormatter).toFormatter()
	val dateHourMinuteFormatter: DateTimeFormatter = DateTimeFormatterBuilder()
			.parseCaseInsensitive().append(DateTimeFormatter.ISO_LOCAL_DATE).appendLiteral('T')
			.append(hourMinuteFormatter).toFormatter()
	/**
	 * Adds an offset ID after the date and time, e.g. "2020-01-02T08:05:30+01:00", or "Z" for a
	 * zero offset.
	 */
	val dateTimeNoMillisFormatter: DateTimeFormatter = DateTimeFormatterBuilder().parseCaseInsensitive()
			.append(dateHourMinuteSecondFormatter).appendOffsetId().toFormatter()

	/**
	 * The 'T' and time are optional, so a bare ISO date parses too.
	 */
	val localDateOptionalTimeParser: DateTimeFormatter = DateTimeFormatterBuilder().parseCaseInsensitive()
			.append(DateTimeFormatter.ISO_LOCAL_DATE).optionalStart().appendLiteral('T')
			.append(DateTimeFormatter.ISO_LOCAL_TIME).toFormatter()

	/**
	 * Each offset style sits in its own optional section, so +HH:MM, +HHMM and +HH offsets, "Z" or
	 * no offset can follow the local date-time.
	 */
	val isoOffsetDateTimeParser: DateTimeFormatter = DateTimeFormatterBuilder()
			.append(DateTimeFormatter.ISO_LOCAL_DATE_TIME).optionalStart()
			.appendOffset("+HH:MM", "+00:00").optionalEnd()
			.optionalStart().appendOffset("+HHMM", "+0000").optionalEnd()
			.optionalStart().appendOffset("+HH", "Z").optionalEnd()
			.toFormatter()

	/**
	 * Shared mutable state: a clock set here affects every later call until it is replaced again.
	 */
	private var currentClock: Clock = Clock.systemDefaultZone()

	@JvmStatic
	val currentTimeMillis: Long
		get() = currentClock.millis()

	/** The clock's current instant. */
	@JvmStatic
	fun now(): Instant = currentClock.instant().toKotlinInstant()

	/** The clock's current date and time in the system time zone. */
	@JvmStatic
	fun nowAsSystemDateTime(): LocalDateTime = now().toLocalDateTime(TimeZone.currentSystemDefault())

	/**
	 * The result takes its zone from the current clock.
	 */
	@JvmStatic
	fun newDateTime(): ZonedDateTime {
		return ZonedDateTime.now(currentClock)
	}

	@JvmStatic
	fun setClock(newClock: Clock) {
		currentClock = newClock
	}

	@JvmStatic
	fun setSystemClock() {
		currentClock = Clock.systemDefaultZone()
	}

}
