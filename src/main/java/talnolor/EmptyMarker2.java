/*
 * Declares no members, so implementing it only tags a type.
 */
package talnolor;

public interface EmptyMarker2 {
}
