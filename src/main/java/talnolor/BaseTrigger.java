/*
 * Abstract base type with no members, usable only as a common supertype.
 */
package talnolor;

public abstract class BaseTrigger {
}
