/*
 * Wraps the ticket DAO of the ticket storage database. Every call runs on the injected dispatcher,
 * which the secondary constructor sets to Dispatchers.IO.
 */
package talnolor

import com.miravex.rmv30.data.models.storage.DBTicketStorageEntity
import com.miravex.rmv30.data.storage.DBTicketStorageDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TicketRepository(db: DBTicketStorageDatabase, private val ioDispatcher: CoroutineDispatcher) {

    private val dao = db.ticketDao()

    constructor(db: DBTicketStorageDatabase) : this(db, Dispatchers.IO)

    /**
     * Called without an argument, this reads the ticket with id 50.
     */
    suspend fun getTicket(id: Int = 50) = withContext(ioDispatcher) {
        dao.get(id)
    }

    suspend fun findTicket(orderId: String) = withContext(ioDispatcher) {
        dao.find(orderId)
    }

    suspend fun insertTicket(ticket: DbTicket, ticketData: ByteArray) {
        withContext(ioDispatcher) {
            // DbTicket fields are passed positionally, followed by the raw ticket data. Their
            // order must match the parameter order of the entity constructor.
            dao.insert(
                DBTicketStorageEntity(
                    ticket.orderId,
                    ticket.creationDate,
                    ticket.name,
                    ticket.startId,
                    ticket.startName,
                    ticket.destinationId,
                    ticket.destinationName,
                    ticket.validityStart,
                    ticket.validityEnd,
                    ticket.url,
                    ticket.imageFormat,
                    ticketData
                )
            )
        }
    }
}
