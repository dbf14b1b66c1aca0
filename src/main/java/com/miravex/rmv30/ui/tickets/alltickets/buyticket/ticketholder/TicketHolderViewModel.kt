/*
 * Keeps the ticket holder list and the selected holder as LiveData backed by
 * TicketHoldersRepository. loadHolders fills both, saveHolder stores a new selection, and
 * removeHolder undoes the last repository change and reloads; hasIncompleteHolders is derived from
 * the list.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.miravex.rmv30.data.models.TicketHolder
import com.miravex.rmv30.data.repositories.tickets.TicketHoldersRepository
import kotlinx.coroutines.launch

class TicketHolderViewModel(private val repository: TicketHoldersRepository) : ViewModel() {
    private val holdersData = MutableLiveData<List<TicketHolder>>()
    val holders: LiveData<List<TicketHolder>> = holdersData

    private val selectedHolderData = MutableLiveData<TicketHolder>()
    val selectedHolder: LiveData<TicketHolder> = selectedHolderData

    /**
     * The list is published before the selection, so observers can briefly see the new list
     * alongside the old selection.
     */
    fun loadHolders() = viewModelScope.launch {
        holdersData.value = repository.getTicketHolders()
        selectedHolderData.value = repository.getSelectedTicketHolder()
    }

    fun saveHolder(holder: TicketHolder) {
        repository.setSelectedTicketHolder(holder)
        selectedHolderData.value = holder
    }

    fun removeHolder() = viewModelScope.launch {
        repository.undo()
        // This starts a separate coroutine, so the removeHolder job finishes without waiting for
        // the reload.
        loadHolders()
    }

    val hasIncompleteHolders = holders.map { holders ->
        // true if the list holds at least one holder other than the logged-in user, the holders
        // the delete dialog offers
        holders.isNotEmpty() && holders.any { !it.isLoggedInUser }
    }
}
