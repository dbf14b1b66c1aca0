package com.miravex.rmv30.ui

import androidx.lifecycle.p
import haf.ObservableValue
import haf.TicketsRepository
import haf.Transformations
import haf.ViewModel
import haf.liveData

class MainViewModel(private val ticketsRepository: TicketsRepository, state: p) : ViewModel() {
    /**
     * Each new id restarts the lookup below.
     */
    val connectionIdTrigger = ObservableValue<Int?>()

    // Saved fare locations of the newest unexpired ticket for the selected connection.
    val tickets = Transformations.switchMap(connectionIdTrigger) { connectionId: Int? ->
        liveData {
            // A null id emits null without querying the repository.
            connectionId ?: return@liveData emit(null)
            // A failing lookup or no match yields null; the highest id counts as the newest
            // ticket.
            runCatching {
                ticketsRepository.getAllTickets(false)
                    .filter { it.isExpired == false && it.connection.value == connectionId.toLong() }
                    .maxByOrNull { it.id }
            }.getOrNull().also { emit(it?.savedFareLocations) } ?: emit(null)
        }
    }
    var connectionInfo = state.g("connectionInfo")
        private set
}
