package com.miravex.rmv30.ui

import androidx.lifecycle.SavedStateHandle as p
import haf.ObservableValue
import com.miravex.rmv30.data.repositories.tickets.TicketsRepository
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.MutableLiveData
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.data.services.tracking.TrackingService
import java.net.URI

class MainViewModel(
    private val ticketsRepository: TicketsRepository,
    private val trackingService: TrackingService,
    state: p,
) : ViewModel() {
    /**
     * Each new id restarts the lookup below.
     */
    val connectionIdTrigger = ObservableValue<Int?>()

    // Saved fare locations of the newest unexpired ticket for the selected connection.
    val tickets = connectionIdTrigger.switchMap { connectionId: Int? ->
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
    var connectionInfo = state.getLiveData<ConnectionInfo>("connectionInfo")
        private set

    /**
     * Set from a renewal reminder's tap; MainFragment then opens My tickets.
     */
    val renewalSubscriptionId = MutableLiveData<Int?>()

    /**
     * Every URI the app is opened with is handed to tracking, which counts campaign links.
     */
    fun handleUri(uri: URI) {
        trackingService.track(uri)
    }
}
