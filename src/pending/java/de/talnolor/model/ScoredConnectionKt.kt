/*
 * Orders connections by score, highest first, then drops the scores; ties keep input order.
 */
@file:JvmName("ScoredConnectionKt")

package de.talnolor.model

fun Iterable<ScoredConnection>.toSortedConnections(): List<Connection> =
    sortedByDescending { it.score }.map { it.connection }
