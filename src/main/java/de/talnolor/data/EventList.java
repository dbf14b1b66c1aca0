package de.talnolor.data;

import java.util.List;

/**
 * The methods return raw Lists, so callers cast the elements themselves.
 */
public interface EventList {

    /**
     * Returns the events at the given location.
     */
    List getEventsAt(Location point);

    /**
     * @return a list of all events
     */
    List getEventList();

    /**
     * removes a event by using its eventid
     *
     * @param eventId ID to remove.
     */
    void removeEvent(String eventId);

    /**
     * @return a list of the active events
     */
    List getActiveEvents();

}
