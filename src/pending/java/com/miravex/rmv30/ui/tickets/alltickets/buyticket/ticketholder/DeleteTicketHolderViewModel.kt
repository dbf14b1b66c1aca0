package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder

import androidx.lifecycle.liveData
import com.miravex.rmv30.data.models.TicketHolder
import talnolor.TicketHolderRepository
import androidx.lifecycle.ViewModel as wv5

class DeleteTicketHolderViewModel(private val repository: TicketHolderRepository) : wv5() {

    /**
     * Primary holders are filtered out, so they are never offered for deletion. The list is not
     * re-emitted after a delete.
     */
    val holders = liveData {
        emit(repository.getTicketHolders().filter { !it.isPrimaryHolder })
    }

    suspend fun deleteHolder(holder: TicketHolder) {
        repository.deleteTicketHolder(holder)
    }
}
