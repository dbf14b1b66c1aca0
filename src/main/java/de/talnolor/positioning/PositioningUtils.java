/*
 * Declares an empty final utility class with no members or behavior.
 */
package de.talnolor.positioning;

public final class PositioningUtils {}
