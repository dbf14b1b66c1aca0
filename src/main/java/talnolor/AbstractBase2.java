/*
 * Declares an empty abstract class with no fields or methods.
 */
package talnolor;

public abstract class AbstractBase2 {}
