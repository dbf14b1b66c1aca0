package de.talnolor.utils;

import de.talnolor.app.SimpleConfig;
import de.talnolor.data.MyCalendar;

public class ResetTimeUtils {

    /**
     * Retrieves the time to use after a reset based on the provided
     * clicked time.
     * 
     * If the app is configured to reset the search time, or to reset it
     * when the clicked time is in the past, a new {@link MyCalendar} instance
     * is returned. Otherwise, the provided clicked time is returned unchanged.
     *
     * @param clickedTime the time the user has clicked on
     */
    public static MyCalendar newResetTime(MyCalendar clickedTime) {
        // Defaults to true and takes precedence. While it is set, the clicked time is always
        // returned, and the reset flags below have no effect.
        if (SimpleConfig.getCurrent().getBoolean("REQUEST_NOW_SETS_NOW_MODE", true)) {
            return clickedTime;
        }

        if (SimpleConfig.getCurrent().getBoolean("ACTION_RESET_SEARCHTIME", false)) {
            return new MyCalendar();
        }

        if (SimpleConfig.getCurrent().getBoolean("ACTION_RESET_SEARCHTIME_IF_PAST", false)) {
            if (clickedTime.isBeforeNow()) {
                return new MyCalendar();
            }
        }

        return clickedTime;
    }
}
