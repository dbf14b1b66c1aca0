/*
 * Builds the dialog in which a search's day, time of day and direction are picked. create() stacks
 * a departure/arrival radio group, a DatePicker and a TimePicker in a scrolling column, each
 * preset from the starting moment and direction. Only the OK button reads the three controls back
 * into a calendar built from the starting moment and calls the listener; cancel closes the dialog
 * without calling it.
 */
package talnolor

import android.app.Activity
import android.app.Dialog
import android.text.format.DateFormat
import android.view.View
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R
import de.talnolor.data.MyCalendar
import java.util.Calendar

/**
 * The kids overview's picker of a search's time: a day, a time of day and departure or arrival, starting from [initial]
 * (now when null) and [isDeparture]; OK gives them to [listener]. [dialog] is the dialog shown, set by the caller.
 */
class DateTimePickerDialogBuilder(
    private val activity: Activity,
    private val listener: (MyCalendar, Boolean) -> Unit,
    initial: MyCalendar?,
    private val isDeparture: Boolean,
) {
    /**
     * Now when no starting moment is given; the pickers take their first values from its fields.
     */
    private val date = initial ?: MyCalendar()

    /**
     * create() never sets this; it only returns the AlertDialog.
     */
    var dialog: Dialog? = null

    fun create(): AlertDialog {
        val datePicker = DatePicker(activity).apply {
            // The code treats MyCalendar's month as one higher than DatePicker's zero-based month:
            // MyCalendar month 3 starts the picker at 2, and OK adds the 1 back.
            init(date.getField(Calendar.YEAR), date.getField(Calendar.MONTH) - 1, date.getField(Calendar.DATE), null)
        }
        val timePicker = TimePicker(activity).apply {
            setIs24HourView(DateFormat.is24HourFormat(activity))
            hour = date.getField(Calendar.HOUR_OF_DAY)
            minute = date.getField(Calendar.MINUTE)
        }
        // Generated ids keep the two buttons apart, because both check() and checkedRadioButtonId
        // below work by view id.
        val departure = RadioButton(activity).apply { id = View.generateViewId(); setText(R.string.haf_departure_short) }
        val arrival = RadioButton(activity).apply { id = View.generateViewId(); setText(R.string.haf_arrival_short) }
        val direction = RadioGroup(activity).apply {
            orientation = RadioGroup.HORIZONTAL
            addView(departure)
            addView(arrival)
            // Preselects the starting direction, so OK without a tap keeps it.
            check(if (isDeparture) departure.id else arrival.id)
        }
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(direction)
            addView(datePicker)
            addView(timePicker)
        }
        // The ScrollView lets the stacked controls scroll when they are taller than the dialog.
        return AlertDialog.Builder(activity)
            .setView(ScrollView(activity).apply { addView(content) })
            .setPositiveButton(R.string.haf_ok) { _, _ ->
                val picked = MyCalendar(date)
                    .setField(Calendar.YEAR, datePicker.year)
                    .setField(Calendar.MONTH, datePicker.month + 1)
                    .setField(Calendar.DATE, datePicker.dayOfMonth)
                    .setField(Calendar.HOUR_OF_DAY, timePicker.hour)
                    .setField(Calendar.MINUTE, timePicker.minute)
                // True only when the departure button is checked, so a checked arrival button
                // gives false.
                listener(picked, direction.checkedRadioButtonId == departure.id)
            }
            .setNegativeButton(R.string.haf_cancel, null)
            .create()
    }
}
