package talnolor

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import de.talnolor.data.MyCalendar
import java.util.Calendar

/**
 * A time-of-day dialog starting from [initial] (now when null), on the 24-hour clock when [is24Hour]. The picked time
 * on [initial]'s day goes to [listener], with true when that day is today.
 */
class TimePickerBuilder(
    private val context: Context,
    private val listener: (MyCalendar, Boolean) -> Unit,
    initial: MyCalendar?,
    private val is24Hour: Boolean,
) {
    private val picked = if (initial != null) MyCalendar(initial) else MyCalendar()

    fun create(): Dialog = TimePickerDialog(context, { _, hour, minute ->
        picked.setField(Calendar.HOUR_OF_DAY, hour).setField(Calendar.MINUTE, minute)
        listener(MyCalendar(picked), isToday(picked))
    }, picked.getField(Calendar.HOUR_OF_DAY), picked.getField(Calendar.MINUTE), is24Hour)
}

/**
 * A day dialog starting from [initial] (today when null). The picked day at [initial]'s time goes to [listener], with
 * true when it is today.
 */
class DatePickerBuilder(
    private val context: Context,
    private val listener: (MyCalendar, Boolean) -> Unit,
    initial: MyCalendar?,
) {
    private val picked = if (initial != null) MyCalendar(initial) else MyCalendar()

    fun create(): Dialog = DatePickerDialog(context, { _, year, month, day ->
        picked.setField(Calendar.YEAR, year).setField(Calendar.MONTH, month + 1).setField(Calendar.DATE, day)
        listener(MyCalendar(picked), isToday(picked))
    }, picked.getField(Calendar.YEAR), picked.getField(Calendar.MONTH) - 1, picked.getField(Calendar.DATE))
}

private fun isToday(calendar: MyCalendar) = calendar.toIsoDateString() == MyCalendar().toIsoDateString()
