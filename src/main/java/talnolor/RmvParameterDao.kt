package talnolor

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.talnolor.rmv.utils.parameterstorage.RmvParameterEntity

/**
 * The DAO of [de.talnolor.rmv.utils.parameterstorage.RmvParameterDb]'s `parameters` table, in which the connection
 * details keep the connection they were opened with, under a random id that their arguments carry. Generated form:
 * [RmvParameterDaoImpl].
 */
@Dao
interface RmvParameterDao {

    /** The entry stored under [id], or null. */
    @Query("SELECT * FROM parameters WHERE id = :id")
    suspend fun findById(id: Long): RmvParameterEntity?

    /** Stores [entity], replacing an entry with the same id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: RmvParameterEntity)
}
