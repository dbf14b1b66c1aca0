package de.talnolor.tracking;

import de.talnolor.tracking.data.TrackingEntry;

/**
 * A destination of the usage tracking: receives the session's start and end, each tracked event and screen, and a
 * change of the user's identity.
 */
public interface UsageTracker {

    void updateIdentity();

    void startSession(TrackingEntry entry);

    void trackEvent(TrackingEntry entry);

    void trackScreen(TrackingEntry entry);

    void endSession();
}
