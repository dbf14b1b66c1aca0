/*
 * Holds a date callback and calls it with the stored calendar and a ResId derived from state.
 */
package talnolor

import de.talnolor.data.MyCalendar

class DateSelectionLambda(
    val onDateSelected: Function2<MyCalendar, ResId, Unit>,
    val calendar: MyCalendar,
    val state: ValueHolder2
) : Function0<Unit> {
    override fun invoke() {
        onDateSelected(calendar, TimeUtils.toResId(state))
    }
}
