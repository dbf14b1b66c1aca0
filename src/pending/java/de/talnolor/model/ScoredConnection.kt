/*
 * Pairs a connection with a Long score used to rank it.
 */
package de.talnolor.model

data class ScoredConnection(val connection: Connection, val score: Long)
