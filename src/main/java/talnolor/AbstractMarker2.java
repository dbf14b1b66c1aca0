/*
 * Declares an empty abstract class with no members or behaviour.
 */
package talnolor;

public abstract class AbstractMarker2 {}
