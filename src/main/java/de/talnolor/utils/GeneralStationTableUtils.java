/*
 * Helpers for station-board entries. They pick a stop's departure or arrival time, using the
 * realtime value whenever it is not -1. That time becomes epoch millis on the entry's calendar
 * day, and the millis are used to find the next upcoming entry and to order entries or aggregated
 * groups. The class also checks cancellation and day membership and looks up two resources. The
 * only shared state is the two comparators' public flags, which must be set before sorting.
 */
package de.talnolor.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import de.talnolor.android.R;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.MyCalendar;
import de.talnolor.data.StationTableEntry;

import talnolor.DrawableUtils;
import talnolor.StationTableAggregator;

import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

public class GeneralStationTableUtils {

    /**
     * Returns the index of the first entry, in list order, whose actual time is at or after the
     * current minute and which is not cancelled, or -1 if none matches or the list is empty. It
     * stops at the first match, so it only finds the next entry when the list is sorted by time.
     */
    public static int getNextBestTimeEntry(List<StationTableEntry> entries, boolean board) {
        int index = -1;
        MyCalendar c = new MyCalendar();
        // Truncating seconds and milliseconds lets an entry due this very minute count as
        // upcoming. At 10:15:40, an entry at 10:15 yields equal millis and passes the >= test.
        c.setField(Calendar.SECOND, 0);
        c.setField(Calendar.MILLISECOND, 0);
        long now = c.getTimeMillis();

        for (int i = 0; i < entries.size(); i++) {
            StationTableEntry entry = entries.get(i);
            long time = entry.getTime().withTime(getActualTime(entry, board)).getTimeMillis();
            if (time >= now && !isCanceled(entry, board)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public static class EntryAggregationTimeComparator implements Comparator<StationTableAggregator.Group> {

        /**
         * Both flags default to false, so without the setters the comparator orders by planned
         * arrival time.
         */
        public boolean departure;
        public boolean real;

        public void setDeparture(boolean departure) {
            this.departure = departure;
        }

        public void setUseRealtime(boolean real) {
            this.real = real;
        }

        @Override
        public int compare(StationTableAggregator.Group o1, StationTableAggregator.Group o2) {
            // Groups that are null or have no entry sort before all others, and two such groups
            // compare equal.
            if (o1 == null || o1.getEntry() == null) {
                return (o2 == null || o2.getEntry() == null) ? 0 : -1;
            }
            if (o2 == null || o2.getEntry() == null) {
                return 1;
            }
            Long l1 = getEntryTimeMillis(o1.getEntry(), departure, real);
            Long l2 = getEntryTimeMillis(o2.getEntry(), departure, real);
            return l1.compareTo(l2);
        }
    }

    /**
     * Unlike the group comparator, this one has no null checks, so a null entry throws while
     * sorting.
     */
    public static class TimeComparator implements java.util.Comparator<StationTableEntry> {

        public boolean departure;
        public boolean real;

        public void setDeparture(boolean departure) {
            this.departure = departure;
        }

        public void setUseRealtime(boolean real) {
            this.real = real;
        }

        @Override
        public int compare(StationTableEntry o1, StationTableEntry o2) {
            Long l1 = getEntryTimeMillis(o1, departure, real);
            Long l2 = getEntryTimeMillis(o2, departure, real);
            return l1.compareTo(l2);
        }
    }

    /**
     * The realtime time replaces the planned one only when useRealtimeData is set and the realtime
     * value is not the -1 marker. The chosen int time is applied to the entry's own calendar
     * through withTime before conversion to millis.
     */
    public static long getEntryTimeMillis(StationTableEntry entry, boolean departure, boolean useRealtimeData) {
        int time;
        if (departure) {
            time = entry.getStop().getDepartureTime();
            if (useRealtimeData) {
                int rtTime = entry.getStop().getRtDepartureTime();
                if (rtTime != -1) {
                    time = rtTime;
                }
            }
        } else {
            time = entry.getStop().getArrivalTime();
            if (useRealtimeData) {
                int rtTime = entry.getStop().getRtArrivalTime();
                if (rtTime != -1) {
                    time = rtTime;
                }
            }
        }
        MyCalendar calendar = entry.getTime();
        calendar = calendar.withTime(time);
        return calendar.getTimeMillis();
    }

    /**
     * Makes the same choice as getEntryTimeMillis, always preferring realtime, but returns the raw
     * int time instead of millis.
     */
    public static int getActualTime(StationTableEntry stationTableEntry, boolean board) {
        int time;
        if (board) {
            time = stationTableEntry.getStop().getRtDepartureTime();
            if (time == -1)
                time = stationTableEntry.getStop().getDepartureTime();
        } else {
            time = stationTableEntry.getStop().getRtArrivalTime();
            if (time == -1)
                time = stationTableEntry.getStop().getArrivalTime();
        }
        return time;
    }

    /**
     * Uses planned times only. The entry's base day plus the whole 2400 steps in its time must
     * equal the given day, and a null day means today. Example: departure 2530 on base day d gives
     * 2530 / 2400 = 1, so it matches day d+1.
     */
    public static boolean isOnDay(StationTableEntry entry, MyCalendar day, boolean departure) {
        int off = entry.getTime().getDaysSinceBase();
        // times of 2400 and more lie on following days
        off += departure ? (entry.getStop().getDepartureTime() / 2400) : (entry.getStop().getArrivalTime() / 2400);
        if (day == null) {
            day = new MyCalendar();
        }
        return off == day.getDaysSinceBase();
    }

    public static String getIsNotOnDaySymbol(Context ctx) {
        return ctx.getString(R.string.haf_note_symbol_day_of_search);
    }

    /**
     * An entry counts as cancelled if its stop's departure or arrival, as chosen by the flag, is
     * cancelled, or if the whole journey's problem state is CANCEL.
     */
    public static boolean isCanceled(StationTableEntry entry, boolean departure) {
        return (departure ? entry.getStop().isDepartureCanceled() : entry.getStop().isArrivalCanceled())
                || (entry.getJourney().getProblemState() == TalnolorDataTypes.ProblemState.CANCEL);
    }

    /**
     * Returns the intrinsic pixel height of the realtime board drawable, used as the height for
     * attribute icons.
     */
    public static int getAttributIconHeight(Context ctx) {
        Drawable d = DrawableUtils.getDrawable(ctx, R.drawable.haf_rt_stboard);
        return d.getIntrinsicHeight();
    }
}
