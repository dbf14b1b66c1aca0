/*
 * Pairs a matched text value with the index range it covers.
 */
package talnolor

data class MatchGroup(val value: String, val range: IntRange)
