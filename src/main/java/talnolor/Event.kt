package talnolor

/**
 * The base of the events a map reports to its listeners (taps, marker drags, clicks on a location or
 * journey).
 */
abstract class Event
