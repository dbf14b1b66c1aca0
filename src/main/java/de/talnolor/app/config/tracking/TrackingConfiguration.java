/*
 * Empty class for tracking configuration that has no fields or methods.
 */
package de.talnolor.app.config.tracking;

public class TrackingConfiguration {
}
