/*
 * Converts Ticket objects into StoredTicket records, and then into TicketStorageEntity rows whose
 * json column holds the ticket serialized by Moshi. Reads run the same path in reverse, decoding
 * each row's bytes back into a Ticket. Every public method suspends and switches to ioDispatcher
 * before calling the DAO, because the DAO calls block. The insert methods return the StoredTicket
 * list they built before writing, so callers get the same values that were persisted.
 */
package com.miravex.rmv30.data.storage

import androidx.annotation.VisibleForTesting
import com.miravex.rmv30.data.models.Ticket
import com.miravex.rmv30.data.models.storage.StoredTicket
import com.miravex.rmv30.data.models.storage.TicketStorageEntity
import com.squareup.moshi.Moshi
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.Buffer

/**
 * Storage for tickets.
 * Tickets are stored into a local database.
 *
 * Access to the storage is synchronous so we use [Dispatchers.IO] dispatcher to always access
 * the storage with a specific coroutine context. [ioDispatcher] should not be overwritten to
 * anything else than [Dispatchers.IO] unless it's under test
 */
@Singleton
class TicketStorage @VisibleForTesting internal constructor(
    db: TicketStorageDatabase,
    moshi: Moshi,
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * The injected constructor always uses Dispatchers.IO; only the internal constructor lets a
     * caller supply another dispatcher.
     */
    @Inject
    constructor(db: TicketStorageDatabase, moshi: Moshi) : this(db, moshi, Dispatchers.IO)

    /**
     * A single Ticket adapter is built once and shared by encoding and decoding, so both
     * directions use the same JSON shape.
     */
    private val adapter = moshi.adapter(Ticket::class.java)

    private val dao = db.ticketsDao()

    /**
     * Copies utn and creationDate from the ticket and keeps the ticket object itself; the three
     * flags come only from the caller.
     */
    private fun Ticket.toStoredTicket(
        accountId: Int,
        isTransferable: Boolean,
        isAnonymous: Boolean
    ): StoredTicket =
        StoredTicket(
            utn = utn,
            creationDate = creationDate,
            accountId = accountId,
            isTransferable = isTransferable,
            isAnonymous = isAnonymous,
            ticket = this
        )

    /**
     * Serializes the ticket into an okio Buffer and stores the resulting bytes; all other columns
     * are copied unchanged.
     */
    private fun StoredTicket.toTicketStorageEntity(): TicketStorageEntity {
        val buffer = Buffer()
        adapter.toJson(buffer, this.ticket)
        return TicketStorageEntity(
            utn = utn,
            creationDate = creationDate,
            accountId = accountId,
            isTransferable = isTransferable,
            isAnonymous = isAnonymous,
            json = buffer.readByteArray()
        )
    }

    /**
     * Writes the stored bytes into a fresh Buffer so the adapter can parse them; if the JSON
     * decodes to null, the !! below throws NullPointerException.
     */
    private fun TicketStorageEntity.toStoredTicket(): StoredTicket {
        val buffer = Buffer()
        buffer.write(json)
        val ticket = adapter.fromJson(buffer)
        return StoredTicket(
            utn = utn,
            creationDate = creationDate,
            accountId = accountId,
            isTransferable = isTransferable,
            isAnonymous = isAnonymous,
            ticket = ticket!!
        )
    }

    /**
     * Every ticket is stored as non-anonymous under the given accountId. An empty array yields an
     * empty list, and the DAO then receives zero entities.
     */
    suspend fun insert(
        tickets: Array<Ticket>,
        accountId: Int,
        isTransferable: Boolean = false
    ): List<StoredTicket> = withContext(ioDispatcher) {
        tickets.map {
            it.toStoredTicket(
                accountId = accountId,
                isTransferable = isTransferable,
                isAnonymous = false
            )
        }.also { storedTickets ->
            dao.insert(*storedTickets.map { it.toTicketStorageEntity() }.toTypedArray())
        }
    }

    /**
     * Each ticket keeps its own accountId, or 0 when it has none; for example, a ticket with a
     * null accountId is stored under 0. Anonymous tickets are never transferable.
     */
    suspend fun insertAnonymous(tickets: Array<Ticket>): List<StoredTicket> =
        withContext(ioDispatcher) {
            tickets.map {
                it.toStoredTicket(
                    accountId = it.accountId ?: 0,
                    isTransferable = false,
                    isAnonymous = true
                )
            }.also { storedTickets ->
                dao.insert(*storedTickets.map { it.toTicketStorageEntity() }.toTypedArray())
            }
        }

    /**
     * Returns at most limit decoded tickets, 50 by default.
     */
    suspend fun ticketsNonAnonymous(limit: Int = 50): List<StoredTicket> =
        withContext(ioDispatcher) {
            dao.getNonAnonymous(limit = limit).map { it.toStoredTicket() }
        }

    suspend fun ticketsAnonymous(limit: Int = 50): List<StoredTicket> =
        withContext(ioDispatcher) {
            dao.getAnonymous(limit = limit).map { it.toStoredTicket() }
        }

    /**
     * Removes only this account's tickets that are not transferable.
     */
    suspend fun clearNonTransferable(accountId: Int) {
        withContext(ioDispatcher) {
            dao.clearNonTransferable(accountId = accountId)
        }
    }

    /**
     * Removes the single ticket with this utn.
     */
    suspend fun delete(utn: String) {
        withContext(ioDispatcher) {
            dao.delete(utn = utn)
        }
    }

    /**
     * Removes transferable tickets for every account.
     */
    suspend fun clearTransferable() {
        withContext(ioDispatcher) {
            dao.clearTransferable()
        }
    }

    suspend fun clearAllNonAnonymous() {
        withContext(ioDispatcher) {
            dao.clearAllNonAnonymous()
        }
    }

    /**
     * Decodes whatever row find returns; the result is non-null, so a missing ticket cannot be
     * reported as null here.
     */
    suspend fun ticket(utn: String): StoredTicket = withContext(ioDispatcher) {
        dao.find(utn = utn).toStoredTicket()
    }
}
