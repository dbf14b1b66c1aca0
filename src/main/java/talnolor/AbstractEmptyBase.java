/*
 * Declares an abstract base class with no members of its own.
 */
package talnolor;

public abstract class AbstractEmptyBase {}
