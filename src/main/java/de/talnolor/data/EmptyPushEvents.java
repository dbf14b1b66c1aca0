/*
 * Empty PushEvents: every lookup returns 0 or null, and there are no events.
 */
package de.talnolor.data;

import java.util.Vector;

/**
 * provides a dummy instance
 */
public class EmptyPushEvents implements PushEvents {

    @Override
    public int getInt(String tag) {
        return 0;
    }

    @Override
    public String getString(String tag) {
        return null;
    }

    @Override
    public MyCalendar getDateAt(String tag, int ix) {
        return null;
    }

    @Override
    public MyCalendar getTimeAt(String tag, int ix) {
        return null;
    }

    @Override
    public String getStringAt(String tag, int ix) {
        return null;
    }

    @Override
    public Vector getEvents() {
        // A new empty Vector on each call, so callers can loop over it without a null check.
        return new Vector(0);
    }
}
