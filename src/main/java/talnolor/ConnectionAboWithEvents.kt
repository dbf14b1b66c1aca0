/*
 * Pairs a ConnectionPushAbo with its list of events and serves both through the AboWithEvents
 * accessors; equality, hash code and text form all use both values.
 */
package talnolor

import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.PushAbo

/**
 * A connection subscription together with its events.
 */
class ConnectionAboWithEvents(
    override val abo: ConnectionPushAbo,
    events: ArrayList<Any?>
) : AboWithEvents() {

    /**
     * Holds the caller's ArrayList itself, not a copy, so later changes to that list show here.
     */
    val events: List<Any?> = events

    override fun getPushAbo(): PushAbo {
        return abo
    }

    override fun getEventList(): List<Any?> {
        return events
    }

    fun getConnectionAbo(): ConnectionPushAbo {
        return abo
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConnectionAboWithEvents) return false
        if (abo != other.abo) return false
        if (events != other.events) return false
        return true
    }

    /**
     * Combines the same two values that equals compares, so equal instances get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = abo.hashCode()
        result = 31 * result + events.hashCode()
        return result
    }

    override fun toString(): String {
        val a = abo
        val b = events
        return "ConnectionAboWithEvents(abo=$a, events=$b)"
    }
}
