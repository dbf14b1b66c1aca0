/*
 * Sealed base whose subclasses each carry a value-producing provider function.
 */
package talnolor

public sealed class Scope(public val provider: () -> Any?)
