/*
 * Declares a tracking delegate type with no members of its own.
 */
package de.talnolor.tracking;

public interface TrackingDelegate {
}
