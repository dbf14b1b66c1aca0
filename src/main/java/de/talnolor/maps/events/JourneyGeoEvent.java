/*
 * Event tied to a journey whose GeoPoint comes from findGeoPoint at the current time when the
 * event is built, so the point does not move afterwards.
 */
package de.talnolor.maps.events;

import de.talnolor.data.MatchingJourney;

/**
 * An event referring to a {@link MatchingJourney}.
 */
public class JourneyGeoEvent extends GeoEvent {

    public final MatchingJourney journey;

    public JourneyGeoEvent(MatchingJourney journey) {
        super(journey.findGeoPoint(System.currentTimeMillis(), null, true));
        this.journey = journey;
    }

    public MatchingJourney getJourney() {
        return journey;
    }
}
