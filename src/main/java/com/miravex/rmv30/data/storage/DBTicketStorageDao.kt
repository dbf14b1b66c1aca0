/*
 * Declares the Room operations on the dbtickets table: a replacing insert, a newest-first listing
 * without image data, and an image lookup by order id.
 */
package com.miravex.rmv30.data.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.miravex.rmv30.data.models.storage.DBTicket
import com.miravex.rmv30.data.models.storage.DBTicketStorageEntity

@Dao
interface DBTicketStorageDao {
    /**
     * A row whose key clashes with an existing row replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: DBTicketStorageEntity)

    @Query("SELECT orderId, creationDate, name, startId, startName, destinationId, destinationName, validityStart, validityEnd, url, imageFormat FROM dbtickets ORDER BY creationDate DESC LIMIT :limit")
    fun get(limit:  Int) : List<DBTicket>

    @Query("SELECT image FROM dbtickets WHERE orderId = :orderId")
    fun getImageByOrderId(orderId: String) : ByteArray
}
