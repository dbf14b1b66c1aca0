@file:JvmName("HafaslibUtils")

package de.talnolor.utils

import de.talnolor.data.Connection
import de.talnolor.data.ConnectionHolder
import de.talnolor.data.Message
import de.talnolor.data.MessageHolder
import de.talnolor.data.StationTable
import de.talnolor.data.StationTableEntry

/**
 * Makes the messages of the [MessageHolder] iterable.
 */
fun MessageHolder.messages(): TalnolorIterable<Message> {
    // Count and element access are passed as functions, not as a copied list.
    return TalnolorIterable({ messageCount }, { getMessage(it) })
}

/**
 * Makes the station table iterable.
 */
fun StationTable.entries(): TalnolorIterable<StationTableEntry> {
    return TalnolorIterable({ size() }, { get(it) })
}

/**
 * Makes the list of connections from the [ConnectionHolder] iterable.
 */
fun ConnectionHolder.connections(): TalnolorIterable<Connection> {
    return TalnolorIterable({ connectionCount }, { getConnection(it) })
}

/**
 * Checks if the [ConnectionHolder] is empty.
 */
fun ConnectionHolder.isEmpty(): Boolean = connectionCount == 0
