/*
 * Exposes the merged ticket holders, excluding the logged-in user's, as LiveData, and removes a
 * holder through the repository.
 */
package talnolor

import androidx.lifecycle.liveData
import com.miravex.rmv30.data.models.TicketHolder

class TicketListViewModel(
    private val repository: TicketHolderRepository
) :
    BaseViewModel() {

    val tickets = liveData {
        emit(repository.mergeTicketHolders().filter { it.isLoggedInUser().not() })
    }

    suspend fun removeTicket(ticketHolder: TicketHolder) {
        repository.removeTicketHolder(ticketHolder)
    }
}
