/*
 * Gives access to push event data: a vector of events plus strings, dates, times and ints looked
 * up by key, some of them per entry index.
 */
package de.talnolor.data;

import java.util.Vector;

public interface PushEvents {

    String getStringAt(String key, int entryIndex);
    Vector getEvents();
    MyCalendar getDateAt(String key, int entryIndex);
    MyCalendar getTimeAt(String key, int entryIndex);
    int getInt(String key);
    String getString(String key);
}
