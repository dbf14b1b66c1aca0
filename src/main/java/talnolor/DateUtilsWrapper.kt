/*
 * Exposes date calculations from an aliased utility object as Date extensions, each forwarding its
 * receiver (and, for isSameDay, its argument) to one call.
 */
package talnolor

import com.miravex.rmv30.util.DateUtils as DateCalculations
import java.util.Date

/**
 * These extensions are members of an object, so callers need the object in scope, for example
 * through with(DateUtilsWrapper) or by importing the members.
 */
object DateUtilsWrapper {

    fun Date.startOfDay(): Date = DateCalculations.startOfDay(this)
    fun Date.endOfDay(): Date = DateCalculations.endOfDay(this)
    fun Date.startOfMonth(): Date = DateCalculations.startOfMonth(this)
    fun Date.isSameDay(date: Date): Boolean = DateCalculations.isSameDay(this, date)
    fun Date.isWeekend(): Boolean = DateCalculations.isWeekend(this)
    fun Date.addDay(): Date = DateCalculations.nextDay(this)
    fun Date.addWeek(): Date = DateCalculations.addWeek(this)
    fun Date.addMonth(): Date = DateCalculations.nextMonth(this)
}
