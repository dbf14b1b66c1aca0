/*
 * Declares an empty tracking listener interface that requires no methods.
 */
package de.talnolor.ticketing;

public interface TrackingListener {
}
