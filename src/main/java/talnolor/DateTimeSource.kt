package talnolor

import de.talnolor.data.MyCalendar

/**
 * The clock of a request screen's time input: the moment "now" stands for while no date is chosen.
 */
open class DateTimeSource {
    open fun now(): MyCalendar = MyCalendar()
}
