package de.talnolor.tracking;

/**
 * Marker interface.
 */
public interface FirebaseUsageTracker {
}
