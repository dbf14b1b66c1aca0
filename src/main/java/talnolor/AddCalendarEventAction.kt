/*
 * When invoked, opens a date picker for the held calendar, passing the callback wrapped in
 * DatePickedCallback.
 */
package talnolor

import android.content.Context
import de.talnolor.data.MyCalendar

class AddCalendarEventAction(private val context: Context, private val calendar: MyCalendar, private val callback: (MyCalendar) -> Unit): Function0<kotlin.Unit> {
    override fun invoke() {
        showDatePicker(context, calendar, DatePickedCallback(callback))
    }
}
