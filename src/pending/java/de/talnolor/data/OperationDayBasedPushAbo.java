package de.talnolor.data;

/**
 * Push abo for a concrete journey, that is active at specific days of the week.
 */
public interface OperationDayBasedPushAbo {

    MyCalendar getAboStartDate();

    MyCalendar getTimetableBegin();

    MyCalendar getTimetableEnd();

    /**
     * Represents the time and date between {@link #getTimetableBegin()} and {@link #getTimetableEnd()} on which the journey on the days marked in {@link #getSelectableWeekdaysBitfield()} operates.
     */
    String getOperationDaysText();

    /**
     * Returns a string with one position per day that represents the days between {@link #getTimetableBegin()} and {@link #getTimetableEnd()} on which the journey operates.
     * Since {@link #getTimetableBegin()} can be arbitrary, the first position is also arbitrary and does not have to necessarily equal Monday.
     * Positions are valued '1' if the journey operates on this day and '0' elsewise.
     */
    String getSelectableWeekdaysBitfield();

    int[] getCountAtWeekdays();

    /**
     * Static bodies for interface methods, called with the abo as first argument.
     */
    final class DefaultImpls {
        /**
         * Counts for each weekday the operation days from today on.
         */
        public static int[] getCountAtWeekdays(OperationDayBasedPushAbo abo) {
            String bitfield = abo.getSelectableWeekdaysBitfield();
            MyCalendar first = abo.getTimetableBegin();
            // Day count of the timetable begin. It serves both as the weekday offset (mod 7) and
            // as the base for skipping past days.
            Integer firstDayOfWeek = first != null ? Integer.valueOf(first.getDaysSinceBase()) : null;
            // One counter per weekday slot. With no bitfield or no timetable begin, all seven stay
            // zero.
            int[] countAtWeekdays = new int[]{0, 0, 0, 0, 0, 0, 0};

            if (bitfield != null && firstDayOfWeek != null) {
                int today = (new MyCalendar(null, 1, null)).getDaysSinceBase();
                int j;
                int firstDayInWeek;
                // Walks the bitfield in blocks of seven. A short last block breaks early, and then
                // i += j reaches the end of the string.
                for(int i = 0; i < bitfield.length(); i += j) {
                    for(j = 0; j < 7; ++j) {
                        int currentDay = i + j;
                        if (currentDay >= bitfield.length()) {
                            break;
                        }

                        // Slot = (j + begin mod 7) mod 7. Because i is a multiple of seven, the
                        // slot depends only on j. Example: begin 10 gives 3, and j = 5 gives slot
                        // 1.
                        firstDayInWeek = j + firstDayOfWeek % 7;
                        if (firstDayInWeek >= 7) {
                            firstDayInWeek -= 7;
                        }

                        // Only operating days from today on are counted. Example: with today 20
                        // and begin 15, positions 0 to 4 are skipped.
                        if (bitfield.charAt(currentDay) == '1' && currentDay >= today - firstDayOfWeek) {
                            ++countAtWeekdays[firstDayInWeek];
                        }
                    }
                }
            }
            return countAtWeekdays;
        }
    }
}
