package talnolor

import de.talnolor.data.MyCalendar

/** The date picker's answer: the picked day goes to [callback]. */
class DatePickedCallback(private val callback: (MyCalendar) -> Unit) : (MyCalendar) -> Unit {
    override fun invoke(date: MyCalendar) = callback(date)
}

/** The events overview's name for the day picker [DatePickerBuilder]. */
typealias MyDatePickerDialog = DatePickerBuilder
