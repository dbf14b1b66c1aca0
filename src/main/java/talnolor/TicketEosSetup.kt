package talnolor

import android.content.Context
import de.talnolor.app.MainConfig
import de.talnolor.ticketing.TicketEosConnector

/**
 * Sets up the eOS ticket shop connector at start (TalnolorApplication.initialize, only when a
 * version-3 connector is registered): the connector is initialised with the shop's API and tenant
 * ids from the main config. Without an API id the connector is left as it is.
 */
object TicketEosSetup {

    @JvmStatic
    fun setup(context: Context, connector: TicketEosConnector) {
        val config = MainConfig.mainInstance ?: return
        val apiUuid = config.getString("EOS_API_UUID") ?: return
        connector.initialize(
            context.applicationContext,
            apiUuid,
            config.getStringWithDefault("EOS_API_KEY", ""),
            config.getStringWithDefault("EOS_TENANT_UUID", ""),
            config.getBoolean("EOS_ALLOW_BACKEND_SWITCHING", false)
        )
    }
}
