/*
 * Room queries on the subscription table, always filtered by type and optionally by accountId or
 * subscriptionId. SubscriptionStorage calls them and maps the returned entities to domain objects.
 */
package com.miravex.rmv30.data.storage.subscription

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.miravex.rmv30.data.models.storage.SubscriptionStorageEntity
import com.miravex.rmv30.data.models.subscription.SubscriptionType

@Dao
interface SubscriptionStorageDao {

    /**
     * REPLACE removes any row with the same primary key before inserting, so saving an existing
     * subscription again updates it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg entity: SubscriptionStorageEntity)

    @Query("SELECT * FROM subscription WHERE type = :type AND accountId = :accountId")
    suspend fun findByTypeAndAccountId(
        type: SubscriptionType,
        accountId: String
    ): List<SubscriptionStorageEntity>

    /**
     * isTransferable is stored as an INTEGER, so 0 selects the rows whose Boolean is false.
     */
    @Query("SELECT * FROM subscription WHERE  isTransferable = 0 AND type = :type AND accountId = :accountId")
    suspend fun findNonTransferableByTypeAndAccountId(
        type: SubscriptionType,
        accountId: String
    ): List<SubscriptionStorageEntity>

    /**
     * No account filter, so this spans every account.
     */
    @Query("SELECT * FROM subscription WHERE type = :type")
    suspend fun findByType(type: SubscriptionType): List<SubscriptionStorageEntity>

    @Query("SELECT * FROM subscription WHERE type = :type AND subscriptionId = :id")
    suspend fun getByTypeAndId(type: SubscriptionType, id: Long): SubscriptionStorageEntity

    @Query("DELETE FROM subscription WHERE type = :type")
    suspend fun deleteByType(type: SubscriptionType)
}
