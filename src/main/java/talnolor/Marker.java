/*
 * Marker interface with no members, used only as a type.
 */
package talnolor;

public interface Marker {
}
