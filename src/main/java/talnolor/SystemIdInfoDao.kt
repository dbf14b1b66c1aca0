package talnolor

import androidx.work.impl.model.SystemIdInfo

/**
 * Declaration of a DAO that stores [SystemIdInfo] objects.
 */
interface SystemIdInfoDao {
    /**
     * Inserts a [SystemIdInfo] into the database.
     *
     * @param id The [SystemIdInfo].
     */
    fun insertSystemIdInfo(id: SystemIdInfo)

    /**
     * @param id The [GenerationalId] to identify the [SystemIdInfo] object.
     * @return [SystemIdInfo] object matching `id`.
     */
    operator fun get(id: GenerationalId): SystemIdInfo {
        // The lookup matches both work spec id and generation, so an entry from another generation
        // is not returned.
        return get(id.workSpecId, id.generation)
    }

    operator fun get(
        workSpecId: String?,
        generation: Int
    ): SystemIdInfo

    /**
     * @return All of the [SystemIdInfo] objects.
     */
    val systemIdInfo: MutableList<SystemIdInfo>
    /**
     * This overload takes only the work spec id, with no generation.
     */
    fun removeSystemIdInfo(workSpecId: String?)

    /**
     * Removes all [SystemIdInfo]s that match the specified `id`.
     *
     * @param id The [GenerationalId] of the [SystemIdInfo].
     */
    fun removeSystemIdInfo(id: GenerationalId) {
        // This delegates with the id's generation, so only entries of that generation match.
        removeSystemIdInfo(id.workSpecId, id.generation)
    }

    fun removeSystemIdInfo(workSpecId: String?, generation: Int)
}
