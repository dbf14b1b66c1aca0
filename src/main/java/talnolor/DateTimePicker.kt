package talnolor

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.format.DateFormat
import de.talnolor.data.MyCalendar
import java.util.Calendar

/**
 * Lets the user pick a time of day, starting from [initial] (now when null); with [withDate] the day is picked
 * first. The picked time goes to [listener], with true for "picked in the dialog".
 */
class DateTimePicker(
    private val context: Context,
    private val listener: (MyCalendar, Boolean) -> Unit,
    initial: MyCalendar?,
    private val withDate: Boolean,
) {
    private val picked = if (initial != null) MyCalendar(initial) else MyCalendar()

    fun build(): Dialog = if (withDate) {
        DatePickerDialog(context, { _, year, month, day ->
            picked.setField(Calendar.YEAR, year).setField(Calendar.MONTH, month + 1).setField(Calendar.DATE, day)
            timeDialog().show()
        }, picked.getField(Calendar.YEAR), picked.getField(Calendar.MONTH) - 1, picked.getField(Calendar.DATE))
    } else {
        timeDialog()
    }

    private fun timeDialog(): Dialog =
        TimePickerDialog(context, { _, hour, minute ->
            picked.setField(Calendar.HOUR_OF_DAY, hour).setField(Calendar.MINUTE, minute)
            listener(MyCalendar(picked), true)
        }, picked.getField(Calendar.HOUR_OF_DAY), picked.getField(Calendar.MINUTE), DateFormat.is24HourFormat(context))
}
