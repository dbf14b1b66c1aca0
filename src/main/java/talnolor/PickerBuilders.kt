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

    fun create(): Dialog = timeOfDayDialog(context, picked, is24Hour) { listener(MyCalendar(picked), isToday(picked)) }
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

    fun create(): Dialog = dayDialog(context, picked) { listener(MyCalendar(picked), isToday(picked)) }
}

/** A day dialog starting from [picked]'s day: the picked day is set on [picked], then [onPicked] runs. */
internal fun dayDialog(context: Context, picked: MyCalendar, onPicked: () -> Unit): Dialog =
    DatePickerDialog(context, { _, year, month, day ->
        picked.setField(Calendar.YEAR, year).setField(Calendar.MONTH, month + 1).setField(Calendar.DATE, day)
        onPicked()
    }, picked.getField(Calendar.YEAR), picked.getField(Calendar.MONTH) - 1, picked.getField(Calendar.DATE))

/** A time-of-day dialog starting from [picked]'s time: the picked time is set on [picked], then [onPicked] runs. */
internal fun timeOfDayDialog(context: Context, picked: MyCalendar, is24Hour: Boolean, onPicked: () -> Unit): Dialog =
    TimePickerDialog(context, { _, hour, minute ->
        picked.setField(Calendar.HOUR_OF_DAY, hour).setField(Calendar.MINUTE, minute)
        onPicked()
    }, picked.getField(Calendar.HOUR_OF_DAY), picked.getField(Calendar.MINUTE), is24Hour)

private fun isToday(calendar: MyCalendar) = calendar.toIsoDateString() == MyCalendar().toIsoDateString()
