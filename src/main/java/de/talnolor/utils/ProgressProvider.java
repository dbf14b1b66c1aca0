package de.talnolor.utils;

import de.talnolor.data.ConSection;
import de.talnolor.data.Connection;
import de.talnolor.data.Stop;
import de.talnolor.data.StopSequence;

import java.util.ArrayList;
import java.util.List;

/**
 * A helper class to compute the progress by stop index.
 *
 */
public class ProgressProvider {
    /**
     * Stop indices are global across all added sequences. Progress is the stop index × 10000, plus
     * a fraction toward the next stop.
     */
    public static final int LAST_INDEX = -1;

    public final List<Stop> stops;
    public final List<SectionInfo> sections;

    public int progress;
    public int lastIndex;
    public final boolean filterUnmapped;
    public boolean complete;

    public ProgressProvider(boolean filterUnmapped) {
        stops = new ArrayList<>();
        sections = new ArrayList<>();
        progress = -1;
        complete = false;
        this.filterUnmapped = filterUnmapped;
    }

    public void addSequence(StopSequence seq) {
        addStops(seq, true);
    }

    public void addConnection(Connection con) {
        List<ConSection> sectionList = con.getSectionList();
        for (ConSection section : sectionList) {
            addStops(section.getStopSequence(), section.isValid());
        }
        lastIndex = con.getDate().getDaysSinceBase();
    }

    /**
     * updateProgress must run before the stops are appended, because it reads stops.size() as the
     * global index of this sequence's first stop.
     */
    public final synchronized void addStops(StopSequence seq, boolean flag) {
        updateProgress(seq);

        // The section start is the global index that this section's first stop will occupy.
        sections.add(new SectionInfo(stops.size(), flag));
        for (int i = 0; i < seq.size(); i++) {
            Stop stop = seq.get(i);
            // With filterUnmapped, stops with neither an arrival time nor a departure time (both
            // negative) are dropped.
            if (!filterUnmapped || stop.getArrivalTime() >= 0 || stop.getDepartureTime() >= 0) {
                stops.add(stop);
            }
        }

        // The lastIndex field holds a day count from getDaysSinceBase (0 without a departure
        // date), not a stop index. addConnection then overwrites it with the connection's date.
        lastIndex = (seq.getDepartureDate() != null) ? seq.getDepartureDate().getDaysSinceBase() : 0;
    }

    public int indexToProgress(int stopIndex) {
        // Example: stop 3 gives 30000. Negative indices give -1, meaning no progress.
        return (stopIndex < 0) ? -1 : stopIndex * 10000;
    }

    public synchronized void clear() {
        stops.clear();
        sections.clear();
        progress = -1;
        complete = false;
    }

    /**
     * get the progress value for a connection section
     *
     * @param sectionIndex the index of the section to test
     * @param inRouteIndex the index of the stop to test or {@link #LAST_INDEX} to get the progress of the last stop of the section
     * @return the resulting progress value
     */
    public synchronized int getProgressForSection(int sectionIndex, int inRouteIndex) {
        // An out-of-range section gives -1, the same value as no progress.
        if (sectionIndex < 0 || sectionIndex >= sections.size()) {
            return -1;
        }

        int progMax;
        // the first stop index
        int startIndex = sections.get(sectionIndex).startIndex;

        if (inRouteIndex != LAST_INDEX) {
            progMax = indexToProgress(startIndex + inRouteIndex);
        } else {
            if (sectionIndex == sections.size() - 1) {
                progMax = indexToProgress(stops.size() - 1);
            } else {
                // The last stop of a section is the one just before the next section's first stop.
                progMax = indexToProgress(sections.get(sectionIndex + 1).startIndex - 1);
            }
        }

        return progMax;
    }

    /**
     * Get the currently used section flag.
     *
     * @param inRouteIndex the stop index
     * @return the flag of the section containing the stop
     */
    public boolean getSectionFlag(int inRouteIndex) {
        // Scans backwards for the last section starting at or before the index. Falls back to
        // section 0. Requires at least one section.
        int i = sections.size() - 1;
        while (i > 0 && sections.get(i).startIndex > inRouteIndex) {
            i--;
        }
        return sections.get(i).flag;
    }

    public final void updateProgress(StopSequence seq) {
        if (seq.getPrevStop() < 0 || seq.getProg() < 0) {
            return;
        }

        // Once progress is set, later sequences only move it while the earlier one was complete.
        if (progress >= 0 && !complete) {
            return;
        }

        // prevStop is the index of the previous stop. That's why we have to add stops.size,
        // which is the index of the next stop.
        progress = indexToProgress(stops.size() + mappedCount(seq, seq.getPrevStop()));

        // add progress of current part
        if (progress >= 0) {
            // prog is a percentage of the way to the next stop. Example: prevStop 2 in a sequence
            // starting at global 5 with prog 50 gives 70000 + 5000 = 75000.
            progress += seq.getProg() * 10000 / 100;
        }

        // This local variable is a stop index and shadows the day-count field.
        int lastIndex = stops.size() + mappedCount(seq, seq.size()) - 1;
        if (progress >= indexToProgress(lastIndex)) {
            complete = true;
        }
    }

    private int mappedCount(StopSequence seq, int end) {
        int count = end;
        if (filterUnmapped) {
            for (int i = 0; i < end && i < seq.size(); i++) {
                Stop stop = seq.get(i);
                if (stop.getArrivalTime() < 0 && stop.getDepartureTime() < 0) {
                    count--;
                }
            }
        }
        return count;
    }

    public int getProgress() {
        return progress;
    }

    public void update() {
    }

    public static class SectionInfo {
        public final int startIndex;
        public final boolean flag;

        public SectionInfo(int startIndex, boolean flag) {
            this.startIndex = startIndex;
            this.flag = flag;
        }
    }

}
