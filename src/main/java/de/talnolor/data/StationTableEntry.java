/*
 * Gives one entry's stop, journey and time.
 */
package de.talnolor.data;

public interface StationTableEntry {
    Stop getStop();
    Journey getJourney();
    MyCalendar getTime();
}
