/*
 * Declares an empty abstract base type with no members and no behavior.
 */
package talnolor;

public abstract class BaseOverlay {}
