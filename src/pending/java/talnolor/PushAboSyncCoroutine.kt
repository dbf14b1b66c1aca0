/*
 * Loads one abo by id from the push repository on a background dispatcher and, if found, hands it
 * to loadAbo with false.
 */
package talnolor

import de.talnolor.data.push.getUsingPushRepository
import kotlinx.coroutines.withContext

class PushAboSyncCoroutine(
    private val aboId: String,
    private val updater: PushAboViewModel2,
) {
    suspend fun sync() {
        withContext(Dispatchers2.background()) {
            getUsingPushRepository { scope ->
                scope.getAbo(aboId)?.let {
                    updater.loadAbo(it, false)
                }
            }
        }
    }
}
