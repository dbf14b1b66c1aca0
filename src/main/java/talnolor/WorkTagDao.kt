/*
 * Stores work tags; addTags inserts one WorkTag per tag, so an empty set inserts nothing.
 */
package talnolor

import androidx.work.impl.model.WorkTag

interface WorkTagDao {

    fun insert(workTag: WorkTag)

    fun getIdsForTag(tag: String): List<String>

    fun addTags(id: String, tags: Set<String>) {
        for (tag in tags) {
            insert(WorkTag(tag, id))
        }
    }

    fun deleteByWorkId(workSpecId: String)
}
