package talnolor

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * View model of the HTML ticket control view (MyTicketControlViewFragment): fills the stored
 * ticket into its layout template and keeps the stored ticket up to date. The ticket UTN comes
 * from the SavedStateHandle under the navigation argument's key "ticketUtn".
 */
@HiltViewModel
class MyTicketControlViewModel @Inject constructor(
    state: SavedStateHandle,
    layoutService: TicketLayoutService,
) : ViewModel() {

    private val ticketsRepository = layoutService.ticketsRepository
    private val layoutRepository = layoutService.layoutRepository

    private val ticketUtn = state.get<String>(TICKET_UTN)
        ?: throw IllegalArgumentException("ticketUtn is required.")

    /** The stored ticket's page: its layout filled with the ticket's values, and its creation date. */
    suspend fun getTicketControlData(): TicketControlData {
        val ticket = ticketsRepository.ticket(ticketUtn).ticket
        val (html, baseUrl) = layoutRepository.loadTicket(ticket)
        return TicketControlData(html, baseUrl, ticket.creationDate)
    }

    /** Fetches the ticket again from the backend and stores it; without a connection the stored copy stays. */
    fun startRefresh() {
        viewModelScope.launch {
            try {
                ticketsRepository.fetchTicket(ticketUtn)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "MyTicketControlViewModel: refreshing ticket $ticketUtn failed")
            }
        }
    }

    private companion object {
        const val TICKET_UTN = "ticketUtn"
    }
}
