/*
 * Returns the registered TicketEosConnector when the registry reports 3 as available, and null
 * otherwise.
 */
package talnolor

import de.talnolor.ticketing.TicketEosConnector

object TicketEosConnectorProvider : () -> TicketEosConnector? {
    override fun invoke(): TicketEosConnector? = if (ConnectorRegistry.isAvailable(
            3
        )
    ) ConnectorRegistry.get(TicketEosConnector::class.java) else null
}
