/*
 * Wraps a single Long value as a PressAware.
 */
package talnolor

class LongValue(val value: Long) : PressAware
