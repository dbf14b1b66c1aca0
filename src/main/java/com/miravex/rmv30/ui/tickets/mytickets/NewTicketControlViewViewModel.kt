/*
 * Loads the control data for a single ticket and publishes it to the screen through a StateFlow.
 * The ticket UTN and group id come from the SavedStateHandle under the same keys the fragment
 * arguments use. loadTicket runs the use case on the IO dispatcher and stores its result.
 * trackScreenView records the screen view on its own, independent of loading.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.miravex.coroutines.IoDispatcher
import com.miravex.rmv30.data.models.tracking.TrackingScreen
import com.miravex.rmv30.data.services.tracking.TrackingService
import com.miravex.rmv30.domain.GetTicketControlDataUseCase
import com.miravex.rmv30.domain.SourceType
import com.miravex.rmv30.domain.model.ControlData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class NewTicketControlViewViewModel
@Inject
constructor(
    state: SavedStateHandle,
    private val ticketControlDataUseCase: GetTicketControlDataUseCase,
    private val trackingService: TrackingService,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

  private companion object {
    const val TICKET_UTN = "ticketUtn"
    const val GROUP_ID = "groupId"
  }

  // A missing ticketUtn fails at construction, so the view model can never exist without one.
  private val ticketUtn = state.get<String>(TICKET_UTN)
      ?: throw IllegalArgumentException("ticketUtn is required.")
  private val groupId = state.get<String>(GROUP_ID)

  // This stays null until loadTicket finishes; each later call replaces the value.
  private val _controlDateFlow = MutableStateFlow<ControlData?>(null)
  val controlDateFlow: StateFlow<ControlData?> = _controlDateFlow.asStateFlow()

  fun trackScreenView() {
    viewModelScope.launch { trackingService.track(TrackingScreen.TICKETING_CONTROL) }
  }

  fun loadTicket(): Job =
      viewModelScope.launch(ioDispatcher) {
        val data =
            when (ticketUtn) {
              "cibo" -> ticketControlDataUseCase.invoke(SourceType.Cibo)
              else ->
                  ticketControlDataUseCase.invoke(SourceType.Ticket(ticketUtn, groupId!!))
            }
        _controlDateFlow.value = data
      }
}
