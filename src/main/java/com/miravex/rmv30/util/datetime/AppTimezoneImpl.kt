/*
 * Resolves the Europe/Berlin zone again on every property read and builds a new Calendar each
 * time, so nothing is cached and each read reflects the moment of the call.
 */
package com.miravex.rmv30.util.datetime

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class AppTimezoneImpl : AppTimezone {

    internal val EUROPE_BERLIN = "Europe/Berlin"

    override val berlin: TimeZone
        get() = TimeZone.getTimeZone(EUROPE_BERLIN)

    override val berlinTime: Date
        get() = Calendar.getInstance(berlin).time

    override val berlinCalendar: Calendar
        get() = Calendar.getInstance(berlin)

}
