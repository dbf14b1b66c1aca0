/*
 * Sets every entry of an abo's selectedWeekdays to false, in place.
 */
package talnolor

import de.talnolor.data.IntervalPushAbo

object WeekdayClearModifier : (IntervalPushAbo) -> Unit {

    override fun invoke(abo: IntervalPushAbo) {
        abo.selectedWeekdays.fill(false)
    }
}
