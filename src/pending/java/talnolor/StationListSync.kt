/*
 * Writes the given items, which may be null, to the owner's repository on the IO dispatcher.
 */
package talnolor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StationListSync(val owner: StationListOwner, val items: List<*>?) {
    suspend fun sync() {
        val repository = owner.repository
        withContext(Dispatchers.IO) {
            repository.storeItems(items)
        }
    }
}
