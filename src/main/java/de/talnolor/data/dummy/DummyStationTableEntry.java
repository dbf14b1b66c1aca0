/*
 * Placeholder entry returning the shared dummy stop, the sample journey, and a new MyCalendar on
 * each call to getTime.
 */
package de.talnolor.data.dummy;

import de.talnolor.data.Journey;
import de.talnolor.data.MyCalendar;
import de.talnolor.data.StationTableEntry;
import de.talnolor.data.Stop;

public class DummyStationTableEntry implements StationTableEntry {
    @Override
    public Stop getStop() {
        return DummyProvider.getStop();
    }

    @Override
    public Journey getJourney() {
        return Journey.Companion.sample();
    }

    @Override
    public MyCalendar getTime() {
        return new MyCalendar();
    }
}
