/*
 * Declares access to one fixed time zone, its current time and a calendar set to that zone.
 */
package com.miravex.rmv30.util.datetime

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

interface AppTimezone {
    val berlin: TimeZone
    val berlinTime: Date
    val berlinCalendar: Calendar
}
