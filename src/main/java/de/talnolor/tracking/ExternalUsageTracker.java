package de.talnolor.tracking;

import android.content.Intent;

import de.talnolor.tracking.data.TrackingEntry;
import de.talnolor.tracking.data.TrackingParam;

import java.util.HashMap;

/**
 * Forwards tracking calls to an ExternalTracker received as a parcelable intent extra, holding it
 * in a lazily created shared instance. Events and screens pass only while a session is active and
 * a tracker is set, and their parameters are flattened into a name-to-value map. The instance
 * methods are synchronized, and the intent setter locks the same instance, so a tracker swap
 * cannot interleave with a tracking call.
 */
public class ExternalUsageTracker implements UsageTracker {

    public ExternalTracker tracker;

    /**
     * Stays null until an intent carrying a tracker arrives, since the constructor is private and
     * only the setter below creates it.
     */
    public static ExternalUsageTracker instance;

    public boolean sessionActive;

    private ExternalUsageTracker() {
    }

    /**
     * Takes the ExternalTracker forwarded as a parcelable extra of the intent, if present,
     * and sets it on the shared instance. Otherwise the current tracker is left unchanged.
     */
    public static void setTrackerFromIntent(Intent intent) {
        ExternalTracker possibleTracker = intent.getParcelableExtra("de.talnolor.tracking.tracker");

        if (possibleTracker != null) {
            if (instance == null) {
                instance = new ExternalUsageTracker();
            }
            synchronized (instance) {
                instance.tracker = possibleTracker;
            }
        }
    }

    @Override
    public final void updateIdentity() {
        // nothing to do
    }

    @Override
    public final synchronized void startSession(TrackingEntry entry) {
        sessionActive = true;
    }

    @Override
    public final synchronized void trackEvent(TrackingEntry entry) {
        // Entries are dropped before startSession and after endSession, even when a tracker is
        // set.
        if (!sessionActive) {
            return;
        }
        if (tracker != null) {
            tracker.trackEvent(entry.getName(), trackingParamsToHashMap(entry));
        }
    }

    @Override
    public final synchronized void trackScreen(TrackingEntry entry) {
        if (!sessionActive) {
            return;
        }
        if (tracker != null) {
            tracker.trackScreen(entry.getName(), trackingParamsToHashMap(entry));
        }
    }

    @Override
    public final synchronized void endSession() {
        sessionActive = false;
    }

    private HashMap<String, String> trackingParamsToHashMap(TrackingEntry entry) {
        HashMap<String, String> map = new HashMap<>();

        // Parameters sharing a name collapse to the last value.
        for (TrackingParam param : entry.getParams()) {
            map.put(param.getName(), param.getValue());
        }
        return map;
    }
}
