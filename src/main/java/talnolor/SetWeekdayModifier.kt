/*
 * Writes the given selected flag into the weekdayIndex slot of a ConnectionPushAbo's
 * selectedWeekdays.
 */
package talnolor

import de.talnolor.data.ConnectionPushAbo

class SetWeekdayModifier(
    val weekdayIndex: Int,
    val selected: Boolean
) : (ConnectionPushAbo) -> Unit {
    override fun invoke(it: ConnectionPushAbo) {
        it.selectedWeekdays[weekdayIndex] = selected
    }

}
