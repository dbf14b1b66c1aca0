/*
 * Room data access for entitlement metadata and content, which are kept in two tables and linked
 * by id. Reads come back as a Flow of entitlements ordered by sortingIndex, so observers get a new
 * list after the tables change. The @Transaction default methods group single statements so that
 * metadata and content change together. addEntitlement writes one entitlement, deleteEntitlement
 * removes both rows for an id, and submit replaces every metadata row while keeping content only
 * for ids that are still listed.
 */
package de.talnolor.data.ticketing

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface EntitlementDao {

    @Transaction
    @Query("SELECT * FROM entitlementMeta ORDER BY sortingIndex")
    fun getEntitlements(): Flow<List<Entitlement>>


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMetadata(entitlementMeta: EntitlementMeta)

    @Query("DELETE FROM entitlementMeta WHERE id = :id")
    suspend fun deleteMetadata(id: String)

    @Query("DELETE FROM entitlementMeta")
    suspend fun deleteAllEntitlements()

    @Query("UPDATE entitlementMeta SET loadingState = :loadingState WHERE id = :id")
    suspend fun updateLoadingState(id: String, loadingState: EntitlementLoadingState)

    @Query("SELECT * FROM entitlementMeta where id = :id LIMIT 1")
    suspend fun getEntitlementMeta(id: String): EntitlementMeta?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEntitlementMetas(metas: List<EntitlementMeta>)

    @Update
    suspend fun updateMetadataList(metas: List<EntitlementMeta>)

    @Query("SELECT * from entitlementContent where entitlementId = :entitlementId LIMIT 1")
    suspend fun getEntitlementContent(entitlementId: String): EntitlementContent?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertContent(entitlementContent: EntitlementContent)

    @Query("DELETE  from entitlementContent where entitlementId = :entitlementId")
    suspend fun deleteContextById(entitlementId: String)


    @Transaction
    suspend fun addEntitlement(entitlement: Entitlement) {
        insertMetadata(entitlement.metadata)
        // If the entitlement has no content, any stored content row for that id is removed, so an
        // old payload never outlives its replaced metadata.
        entitlement.content?.let {
            insertContent(it)
        } ?: deleteContextById(entitlement.metadata.id)
    }

    @Transaction
    @Query("DELETE from entitlementContent where entitlementId = :id")
    suspend fun deleteContent(id: String)

    @Query("DELETE from entitlementContent where entitlementID NOT IN (:keepContentWithIds)")
    suspend fun deleteContentsNotIn(keepContentWithIds: ArrayList<String>)


    @Transaction
    suspend fun deleteEntitlement(id: String) {
        deleteMetadata(id)
        deleteContent(id)
    }

    @Transaction
    suspend fun submit(metas: List<EntitlementMeta>) {
        // All metadata rows are deleted first, then content is pruned to the ids in metas. For
        // example, metas with ids a and b keeps the content for a and b but drops the content for
        // c.
        deleteAllEntitlements()
        deleteContentsNotIn(metas.mapTo(ArrayList()) {
            it.id
        })
        insertEntitlementMetas(metas)
    }

}
