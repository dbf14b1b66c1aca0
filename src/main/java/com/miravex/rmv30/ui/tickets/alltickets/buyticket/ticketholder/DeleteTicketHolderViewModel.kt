/*
 * Supplies the ticket holders that may be deleted, leaving out any entry whose isLoggedInUser is
 * true, and removes a chosen holder through the repository.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder

import androidx.lifecycle.liveData
import com.miravex.rmv30.data.models.TicketHolder
import com.miravex.rmv30.data.repositories.tickets.TicketHoldersRepository as TicketHolderRepository
import androidx.lifecycle.ViewModel

class DeleteTicketHolderViewModel(private val repository: TicketHolderRepository) : ViewModel() {

    val holders = liveData {
        emit(repository.getTicketHolders().filter { !it.isLoggedInUser })
    }

    suspend fun deleteHolder(holder: TicketHolder) {
        repository.removeTicketHolder(holder)
    }
}
