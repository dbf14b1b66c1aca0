/*
 * Declares an empty final class with no members or behavior.
 */
package de.talnolor.mapboxmap.component;

public final class MapboxMapComponentKt {
}
