package de.talnolor.tracking;

import android.util.Log;

import de.talnolor.tracking.data.TrackingEntry;
import de.talnolor.tracking.data.TrackingParam;

/**
 * Writes every tracking call to the Android log under the tag TRACKING instead of sending it
 * anywhere; identity and session calls log a fixed line.
 */
class SimpleUsageTracker implements UsageTracker {

    public SimpleUsageTracker() {
    }

    @Override
    public final void updateIdentity() {
        Log.i("TRACKING", "ID UPDATED");
    }

    @Override
    public final void startSession(TrackingEntry entry) {
        Log.i("TRACKING", "SESSION START");
    }

    @Override
    public final void trackEvent(TrackingEntry entry) {
        StringBuilder msg = new StringBuilder();
        // An event named e with params (a, 1) and (b, 2) logs "EVENT: e", then tab-indented lines
        // "a: 1" and "b: 2", each ending in a newline.
        msg.append("EVENT: ").append(entry.getName()).append("\n");
        for (TrackingParam param : entry.getParams()) {
            msg.append("\t").append(param.getName()).append(": ").append(param.getValue()).append("\n");
        }
        Log.i("TRACKING", msg.toString());
    }

    @Override
    public final void trackScreen(TrackingEntry entry) {
        StringBuilder msg = new StringBuilder();
        msg.append("SCREEN: ").append(entry.getName()).append("\n");
        for (TrackingParam param : entry.getParams()) {
            msg.append("\t").append(param.getName()).append(": ").append(param.getValue()).append("\n");
        }
        Log.i("TRACKING", msg.toString());
    }

    @Override
    public final void endSession() {
        Log.i("TRACKING", "SESSION END");
    }
}
