/*
 * Stores and reads saved tickets through the Room DAO, moving each blocking DAO call onto
 * ioDispatcher with withContext so callers can suspend from any thread. Inserts pair a DBTicket
 * with its image bytes, and reads return ticket data without images, which are fetched separately
 * by order id.
 */
package com.miravex.rmv30.data.storage

import com.miravex.rmv30.data.models.storage.DBTicket
import com.miravex.rmv30.data.models.storage.DBTicketStorageEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class DBTicketStorage(db: DBTicketStorageDatabase, private val ioDispatcher: CoroutineDispatcher){
    private val dao = db.dbTicketsDao()

    /**
     * On the injected path the dispatcher defaults to Dispatchers.IO, while the primary
     * constructor accepts any dispatcher.
     */
    @Inject constructor(db: DBTicketStorageDatabase)
            : this(db, Dispatchers.IO)

    suspend fun insert(ticket: DBTicket, image: ByteArray) = withContext(ioDispatcher){
        // The arguments are positional, so their order must match the DBTicketStorageEntity
        // constructor, and image is the only value not taken from ticket.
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
        image
        ))
    }

    suspend fun get(limit: Int = 50) : List<DBTicket> = withContext(ioDispatcher){
        dao.get(limit)
    }

    suspend fun getImageByOrderId(orderId: String) : ByteArray = withContext(ioDispatcher){
        dao.getImageByOrderId(orderId)
    }
}
