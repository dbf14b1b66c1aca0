/*
 * Chooses between an online and an offline connection source kept in a shared
 * ConnectionSourceHolder. The enabled state is read and written only through the holder's active
 * field, and enabled means the online source is active. The fallback counts as available once the
 * online source has failed, and it is recommended only when the offline source is also ready.
 */
package talnolor

import de.talnolor.data.request.OfflineRequestFallback
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

public class OfflineConnectionFallback(
        private val dataSources: ConnectionSourceHolder
) : OfflineRequestFallback<TalnolorConnectionRequestParams> {

    override fun isAvailable(request: TalnolorConnectionRequestParams): Boolean {
        return dataSources.online.isError.hasFailed()
    }

    override fun isEnabled(): Boolean {
        return dataSources.active == dataSources.online
    }

    override fun setEnabled(enabled: Boolean) {
        dataSources.active = if (enabled) dataSources.online else dataSources.offline
    }

    override fun isRecommended(request: TalnolorConnectionRequestParams): Boolean {
        return dataSources.offline.isError.isReady() && dataSources.online.isError.hasFailed()
    }

}
