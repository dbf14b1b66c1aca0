package talnolor

import de.talnolor.data.Connection
import de.talnolor.rmv.external.DbTicketPrice

/**
 * A connection of the overview list with the state of its DB ticket price and the message of a failed price
 * request. [DbTicketPriceLoader] builds it under the name `ConnectionHolder` (joined below).
 */
data class ConnectionWrapper @JvmOverloads constructor(
    val connection: Connection,
    val dbTicketPrice: DbTicketPrice? = null,
    val status: TicketRetrievalState = TicketRetrievalState.NO_TICKET_RETRIEVABLE,
    val message: String? = null
)

/** The name [DbTicketPriceLoader] and the connection details sheet use for [ConnectionWrapper]. */
typealias ConnectionHolder = ConnectionWrapper
