/*
 * Turns a point in time into a progress value along the inherited stop list. It finds the stop the
 * clock has reached and, inside a flagged section, interpolates linearly between that stop's
 * departure and the next stop's arrival. update stores the result for the current time in the
 * inherited progress field. getProgressAt is synchronized and reads stops, getSectionFlag and
 * indexToProgress from ProgressProvider.
 */
package de.talnolor.utils;

import de.talnolor.data.DataUtils;
import de.talnolor.data.MyCalendar;
import de.talnolor.data.Stop;

public class TimedProgressProvider extends ProgressProvider {
    public TimedProgressProvider(boolean useRealtime) {
        super(useRealtime);
    }

    @Override
    public void update() {
        progress = getProgressAt(new MyCalendar());
    }

    public synchronized int getProgressAt(MyCalendar time) {
        // With fewer than two stops no progress can be placed, so -1 is returned.
        if (stops.size() < 2) {
            return -1;
        }

        int prevIdx;

        for (prevIdx = 0; prevIdx < stops.size(); ++prevIdx) {
            if (DataUtils.getStopTime(stops.get(prevIdx), true) >= 0) {
                break;
            }
        }
        // No stop has a departure time, so progress stays at the first index.
        if (prevIdx >= stops.size()) {
            return indexToProgress(0);
        }

        int arrivalTime = getStopTimeSeconds(prevIdx, false);
        int currTime = (int) (time.getTimeMillis() / 1000);
        int flagIdx = 0;

        int currIdx = prevIdx;
        while (currIdx < stops.size()) {

            if (getSectionFlag(currIdx)) {
                flagIdx = currIdx;
            }
            int currProgress = indexToProgress(flagIdx);

            int departureTime = getStopTimeSeconds(currIdx, true);
            // Before the current stop's departure, or before the arrival at it, the position is
            // held at the last flagged index.
            if (currTime <= departureTime || currTime <= arrivalTime) {
                return currProgress;
            }

            int nextIdx = currIdx + 1;
            while (nextIdx < stops.size()) {
                if (DataUtils.getStopTime(stops.get(nextIdx), false) >= 0) {
                    break;
                }
                nextIdx++;
            }
            if (nextIdx >= stops.size()) {
                // No later stop has an arrival time, so the loop ends and the last index is
                // returned.
                break;
            }

            arrivalTime = getStopTimeSeconds(nextIdx, false);
            if (arrivalTime > departureTime && currTime < arrivalTime) {
                // between the current stop and the next one: interpolate linearly by time
                if (getSectionFlag(currIdx)) {
                    int nextProgress = indexToProgress(nextIdx);
                    // The check arrivalTime > departureTime keeps the divisor positive. Example:
                    // departure 1000 s, next arrival 1600 s, now 1300 s, with progress 20 and 40,
                    // gives 20 + 20 * 300 / 600 = 30; integer division drops any remainder.
                    return currProgress + (nextProgress - currProgress) * (currTime - departureTime) / (arrivalTime - departureTime);
                } else {
                    return currProgress;
                }
            }
            currIdx = nextIdx;
        }

        return indexToProgress(stops.size() - 1);
    }

    public final int getStopTimeSeconds(int stopIdx, boolean useDeparture) {
        int stopTime = DataUtils.getStopTime(stops.get(stopIdx), useDeparture);
        if (stopTime < 0) {
            return -1;
        }

        // Returns -1 when the stop has no time of the requested kind. Otherwise the stop time is
        // combined with the inherited lastIndex into a MyCalendar and turned into whole seconds,
        // the same unit as currTime.
        return (int) (new MyCalendar(lastIndex, stopTime).getTimeMillis() / 1000);
    }
}
