/*
 * Holds the configured event groups, starting with an empty list.
 */
package de.talnolor.data.request.events;

import de.talnolor.proguard.KeepFields;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the configured event groups.
 */
@KeepFields
public class EventGroupConfiguration {
    private List<EventGroup> eventGroups = new ArrayList<>();

    public List getEventGroups() {
        return eventGroups;
    }

    public void setEventGroups(List eventGroups) {
        // A null argument is ignored, so getEventGroups keeps the previous list and never returns
        // null.
        if (eventGroups != null) {
            this.eventGroups = eventGroups;
        }
    }

}
