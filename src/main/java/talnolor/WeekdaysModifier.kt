/*
 * Copies the view model's weekdays into the abo's selectedWeekdays, starting at index zero.
 */
package talnolor

import de.talnolor.data.IntervalPushAbo

class WeekdaysModifier(private val model: IntervalPushAboViewModel) :
    Function1<IntervalPushAbo, Unit> {
    override fun invoke(abo: IntervalPushAbo) {
        model.weekdays.copyInto(abo.selectedWeekdays)
    }
}
