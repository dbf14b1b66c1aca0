/*
 * Registers a push subscription with the server and, on success, stores it locally.
 */
package talnolor

import de.talnolor.app.PushException
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.data.push.PushRepository
import de.talnolor.net.TalnolorSubscriptionRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PushAboRegistration(val updater: PushAboUpdater, val abo: PushAbo) {

    @Throws(PushException::class)
    suspend fun register(repository: PushRepository) {
        val oldAbo = abo as? ConnectionPushAbo
        try {
            val context = updater.context
            // The server call runs on the IO dispatcher, and the local save happens only after it
            // succeeds.
            withContext(Dispatchers.IO) {
                TalnolorSubscriptionRequest.subscribe(context, abo)
            }
            repository.dao.save(abo)
        } catch (pe: PushException) {
            // For connection subscriptions only, error code -8 also deletes the stored
            // subscription by id; every PushException is rethrown.
            if (pe.code == -8 && oldAbo != null) {
                repository.dao.delete(oldAbo.id)
            }
            throw pe
        }
    }
}
