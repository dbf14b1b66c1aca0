package talnolor

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import de.talnolor.ticketing.TicketEosConnector

/**
 * The user's current tickets, as the ticket shop's connector lists them.
 */
class TicketListProvider(private val context: Context) {

    /** Whether the ticket connector lists at least one valid ticket; false when no connector is registered. */
    val hasValidTickets: LiveData<Boolean> = liveData {
        val connector = ConnectorRegistry.get(TicketEosConnector::class.java)
        emit(connector != null && connector.getValidTicketsList(context).isNotEmpty())
    }
}
