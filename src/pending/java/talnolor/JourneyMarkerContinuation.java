/*
 * Continuation object for suspended calls to LiveMapMarkerController.updateMarkerIcon. Its fields
 * keep the marker, journey, index and state between suspensions, and label records how far the
 * call has got. On resumption it stores the result and re-enters updateMarkerIcon, passing itself
 * as the continuation.
 */
package talnolor;

import de.talnolor.data.MatchingJourney;
import de.talnolor.maps.marker.MapMarker;

public final class JourneyMarkerContinuation extends ly0 {
    public Object state;
    public MapMarker marker;
    public MatchingJourney journey;
    public int index;
    public Object result;
    public int label;
    public final LiveMapMarkerController controller;

    public JourneyMarkerContinuation(LiveMapMarkerController liveMapMarkerController, jy0 continuation) {
        super(continuation);
        this.controller = liveMapMarkerController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        // Marker and journey are passed as null, and the call receives this object, which carries
        // the saved fields and result.
        return LiveMapMarkerController.updateMarkerIcon(this.controller, (MapMarker) null, (MatchingJourney) null, this);
    }
}
