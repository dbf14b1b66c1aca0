package de.talnolor.tracking;

import android.os.Parcelable;

import java.util.HashMap;

/**
 * A tracker handed in by the app that starts this one (as the parcelable extra "de.talnolor.tracking.tracker"):
 * receives each event and screen by name with its parameters.
 */
public interface ExternalTracker extends Parcelable {

    void trackEvent(String name, HashMap<String, String> params);

    void trackScreen(String name, HashMap<String, String> params);
}
