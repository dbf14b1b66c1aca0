/*
 * Shows a ticket for inspection. The fragment asks its view model to load the ticket, collects the
 * resulting ControlData while the view is at least started, and resets the Compose content of the
 * layout's compose view on every emission. BindTicketData picks slot content by ticket kind and
 * fills ControllViewLayout, whose barcode slot is decoded from a base64 string by BarcodeImage
 * through its own view model. Back presses pop the navigation back stack.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.fragment.findNavController
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.controllview.layout.ControllViewLayout
import com.miravex.rmv30.domain.model.ControlData
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.legacy.design.databinding.FragmentNewTicketControlviewBinding
import com.miravex.rmv30.util.fragments.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class NewTicketControlViewFragment : Hilt_NewTicketControlViewFragment(R.layout.fragment_new_ticket_controlview) {

    private val binding: FragmentNewTicketControlviewBinding by viewBinding(FragmentNewTicketControlviewBinding::bind)

    private val viewModel: NewTicketControlViewViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Edge-to-edge: pad the root view by the system bar insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Each inset dispatch replaces the padding outright, so repeated calls never add up.
            // Returning the insets unconsumed lets child views still receive them.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Runs on every view creation, including a return from the back stack, and before
        // collection starts.
        viewModel.loadTicket()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts when it
            // returns. collectLatest drops the work for an older ticket if a newer one arrives,
            // and setContent replaces the whole composition each time.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.controlDateFlow.filterNotNull().collectLatest { ticket ->
                    binding.ticketControlComposeView.setContent {
                        BindTicketData(ticket)
                    }
                }
            }
        }

        // Like loadTicket, this runs again whenever the view is recreated.
        viewModel.trackScreenView()
    }

    @Composable
    private fun BindTicketData(data: ControlData) {
        // Any exception from findNavController or popBackStack is logged rather than thrown out of
        // the click handler.
        val navigateBack = {
            runCatching { findNavController().popBackStack() }.onFailure { Timber.e(it, "Failed to navigate") }
        }

        val slots = when (data) {
            is ControlData.Ticket -> getControlTicketSlots(data)
            is ControlData.Cibo -> getCiboTicketSlots(data)
            // Throwing here happens during composition, so the ticket flow must only emit Ticket
            // or Cibo to this screen.
            ControlData.Empty -> throw IllegalArgumentException("ControlData is empty")
        }

        ControllViewLayout(
            ticketCreationDate = slots.ticketCreationDate,
            modifier = Modifier.fillMaxSize(),
            ticketId = { slots.ticketId() },
            barcode = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Grid.THREE),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The Empty branch cannot be reached, because slot selection above has already
                    // thrown for Empty.
                    val barcodeData = when (data) {
                        is ControlData.Cibo -> data.barcodeData
                        is ControlData.Ticket -> data.barcodeData
                        is ControlData.Empty -> throw IllegalArgumentException("ControlData.Empty is not supported")
                    }
                    // A ticket without barcode data leaves the row empty and keeps the rest of the
                    // layout.
                    if (barcodeData != null) {
                        BarcodeImage(
                            base64 = barcodeData,
                            modifier = Modifier.fillMaxWidth(),
                            contentDescription = "Prüfcode für die Ticketkontrolle",
                            contentScale = ContentScale.FillWidth,
                        )
                    }
                }
            },
            ticketHolder = { slots.ticketHolder() },
            ticketDestination = { slots.ticketDestination() },
            footer = slots.footer,
            onBackClick = { navigateBack() },
        )
    }

    /**
     * The default viewModel() returns the instance held by the current ViewModelStoreOwner, so the
     * decoder state survives recomposition and repeated setContent calls.
     */
    @Composable
    fun BarcodeImage(
        base64: String,
        modifier: Modifier = Modifier,
        contentDescription: String? = null,
        contentScale: ContentScale = ContentScale.None,
        viewModel: BarcodeImageViewModel = viewModel(),
    ) {
        // Keyed on the string, so decoding runs again only when the base64 data changes, not on
        // each recomposition.
        LaunchedEffect(base64) {
            viewModel.decodeBase64ToImage(base64)
        }

        val state = viewModel.imageStateFlow.collectAsStateWithLifecycle().value

        // Loading and Error draw nothing. While in Error, the failure is logged again on every
        // recomposition.
        when (state) {
            BarcodeImageState.Loading -> Unit
            is BarcodeImageState.Success -> {
                // FilterQuality.None scales without smoothing, so barcode edges stay sharp when
                // FillWidth stretches the bitmap.
                Image(
                    bitmap = state.image,
                    contentDescription = contentDescription,
                    modifier = modifier,
                    contentScale = contentScale,
                    filterQuality = FilterQuality.None
                )
            }

            is BarcodeImageState.Error -> Timber.e(state.error, "Failed to display Barcode")
        }
    }
}
