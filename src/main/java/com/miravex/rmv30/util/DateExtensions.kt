/*
 * The functions are members of an object, so callers bring them into scope by importing them from
 * DateExtensions or by working inside with(DateExtensions).
 */
package com.miravex.rmv30.util

import java.util.Date

// Extension functions for `java.util.Date`
// Functionality is forwarded to DateUtils
// For other functionality, refer to DateUtils directly.
data object DateExtensions {

    /**
     * The receiver becomes the first argument, so a.isSameDay(b) equals DateUtils.isSameDay(a, b).
     */
    fun Date.isSameDay(date: Date) = DateUtils.isSameDay(this, date)
    fun Date.isToday() = DateUtils.isToday(this)

    fun Date.startOfDay() = DateUtils.startOfDay(this)
    fun Date.endOfDay() = DateUtils.endOfDay(this)
    fun Date.at9am() = DateUtils.at9am(this)
    fun Date.endOfPreviousDay() = DateUtils.endOfPreviousDay(this)

    fun Date.startOfMonth() = DateUtils.startOfMonth(this)
    fun Date.nextMonth() = DateUtils.nextMonth(this)
    fun Date.endOfMonth() = DateUtils.endOfMonth(this)
    fun Date.isSameMonth(date: Date) = DateUtils.isSameMonth(this, date)

    fun Date.nextDay() = DateUtils.nextDay(this)

    fun Date.daysTilEndOfMonth() = DateUtils.daysUntilEndOfMonth(this)
}
