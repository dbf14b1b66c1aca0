/*
 * Describes a push subscription bound to operation days. countAtWeekdays counts, per weekday slot
 * 0–6, the days from today on that the subscription runs, and gives seven zeros without a bitfield
 * or timetable begin.
 */
package de.talnolor.data

interface OperationDayBasedPushAbo {

    val aboStartDate: MyCalendar?

    val timetableBegin: MyCalendar?

    val timetableEnd: MyCalendar?

    val operationDaysText: String?

    val selectableWeekdaysBitfield: String?

    val countAtWeekdays: IntArray
        get() {
            val bitfield = selectableWeekdaysBitfield
            val first = timetableBegin
            val firstDayOfWeek: Int? = first?.daysSinceBase
            val countAtWeekdays = intArrayOf(0, 0, 0, 0, 0, 0, 0)

            if (bitfield != null && firstDayOfWeek != null) {
                val today = MyCalendar().daysSinceBase
                var j: Int
                var firstDayInWeek: Int
                var i = 0
                while (i < bitfield.length) {
                    j = 0
                    while (j < 7) {
                        val currentDay = i + j
                        if (currentDay >= bitfield.length) {
                            break
                        }

                        // The slot is (begin's day number + day index) mod 7, since i steps by 7:
                        // a begin at day 10 and index 5 give slot 1.
                        firstDayInWeek = j + firstDayOfWeek % 7
                        if (firstDayInWeek >= 7) {
                            firstDayInWeek -= 7
                        }

                        // Only '1' days from today on count: with today 12 and begin 10, indexes 0
                        // and 1 are skipped.
                        if (bitfield[currentDay] == '1' && currentDay >= today - firstDayOfWeek) {
                            ++countAtWeekdays[firstDayInWeek]
                        }
                        ++j
                    }
                    i += j
                }
            }
            return countAtWeekdays
        }
}
