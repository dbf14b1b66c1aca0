/*
 * The Room DAO of the tickets table, as TicketStorage calls it and TicketStorageDao_Impl implements it.
 */
package com.miravex.rmv30.data.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.miravex.rmv30.data.models.storage.TicketStorageEntity

@Dao
interface TicketStorageDao {
    /**
     * REPLACE makes a second insert with an existing utn overwrite that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg entity: TicketStorageEntity)

    /**
     * Newest first by creationDate, capped at limit rows.
     */
    @Query("SELECT * FROM tickets WHERE isAnonymous = 0 ORDER BY creationDate DESC LIMIT :limit")
    fun getNonAnonymous(limit: Int): List<TicketStorageEntity>

    @Query("SELECT * FROM tickets WHERE isAnonymous = 1 ORDER BY creationDate DESC LIMIT :limit")
    fun getAnonymous(limit: Int): List<TicketStorageEntity>

    /**
     * Matches on utn, the primary key, so at most one row qualifies.
     */
    @Query("SELECT * FROM tickets WHERE utn = :utn")
    fun find(utn: String): TicketStorageEntity

    /**
     * IS compares like = here but also matches when both sides are null; only this account's
     * non-transferable, non-anonymous rows go.
     */
    @Query("DELETE FROM tickets WHERE accountId IS :accountId AND isTransferable = 0 AND isAnonymous = 0")
    fun clearNonTransferable(accountId: Int)

    @Query("DELETE FROM tickets WHERE utn = :utn")
    fun delete(utn: String)

    /**
     * Unlike clearNonTransferable, this spans every account.
     */
    @Query("DELETE FROM tickets WHERE isTransferable = 1 AND isAnonymous = 0")
    fun clearTransferable()

    /**
     * Anonymous tickets survive every delete in this interface except the per-utn delete.
     */
    @Query("DELETE FROM tickets WHERE isAnonymous = 0")
    fun clearAllNonAnonymous()
}
