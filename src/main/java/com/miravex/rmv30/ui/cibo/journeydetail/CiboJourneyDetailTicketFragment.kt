/*
 * Shows the tickets of one CiboBunchDTO as a divided list. Tapping a ticket stores it in the view
 * model and opens an overflow menu, and the menu's chosen action comes back through the saved
 * state of the current back stack entry. A download action goes to the view model. A send action
 * opens an email dialog, and sendReceipt and sendAgain then loop: a failed send reopens the dialog
 * with the same address and an error until a send succeeds or the dialog is left. Ticket data
 * arrives from the view model's ticketDetailsFlow, and showTicketDetails renders it.
 */
package com.miravex.rmv30.ui.cibo.journeydetail

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miravex.rmv30.data.models.cibo.CiboBunchDTO
import com.miravex.rmv30.data.services.loading.LoadingStateService
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.legacy.design.databinding.CiboJourneyDetailsTicketFragmentBinding
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import com.miravex.rmv30.util.display.RMVToastNotification
import com.miravex.rmv30.util.display.doNotLeak
import com.miravex.rmv30.util.display.handleEdge2Edge
import com.miravex.rmv30.util.fragments.doWhenStarted
import com.miravex.rmv30.util.fragments.viewBinding
import com.miravex.rmv30.util.hideTabBar
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A fragment representing the list of the details about the [TicketDTO]s relative to a [CiboBunchDTO].
 */
@AndroidEntryPoint
class CiboJourneyDetailTicketFragment :
    Hilt_CiboJourneyDetailTicketFragment(R.layout.cibo_journey_details_ticket_fragment) {

    /**
     * Wraps the receipt send in sendReceipt; every start there is followed by a stop, even when
     * the send fails.
     */
    @Inject
    lateinit var loadingStateService: LoadingStateService

    private val binding by viewBinding(CiboJourneyDetailsTicketFragmentBinding::bind)

    internal val viewModel: CiboJourneyDetailTicketViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            root.handleEdge2Edge()
            // Stays hidden until showTicketDetails receives a bunch with no tickets; the safe call
            // means the layout may have no such view.
            emptyState?.isVisible = false
            ciboTicketDetailsRecyclerView.layoutManager = LinearLayoutManager(ciboTicketDetailsRecyclerView.context)
            ciboTicketDetailsRecyclerView.doNotLeak(this@CiboJourneyDetailTicketFragment)
            // The divider decoration is added only when the drawable resolves; otherwise the list
            // has no separators.
            ContextCompat.getDrawable(
                root.context,
                com.miravex.rmv30.resources.R.drawable.cibo_ticket_details_divider,
            )?.let { divider ->
                ciboTicketDetailsRecyclerView.addItemDecoration(
                    CiboTicketDetailsDecorator(divider),
                )
            }
        }

        // Runs before ticketDetailsFlow is collected further down.
        viewModel.setup(this)

        // The overflow menu returns its result under this key. Because it is observed with
        // viewLifecycleOwner, observation ends when this view is destroyed.
        findNavController().currentBackStackEntry?.savedStateHandle?.apply {
            getLiveData<String>("MyTicketDetailsOverflowMenu.ACTION_KEY").observe(viewLifecycleOwner) { action ->
                when (action) {
                    "MyTicketDetailsOverflowMenu.ACTION_DOWNLOAD" -> {
                        lifecycleScope.launch {
                            runCatching { viewModel.downloadReceipt() }.onFailure { Timber.e(it) }
                        }
                    }
                    "MyTicketDetailsOverflowMenu.ACTION_SEND" -> {
                        lifecycleScope.launch {
                            sendAgain()
                        }
                    }
                }
                // Setting the key back to null keeps an action from being handled a second time
                // when the LiveData replays its last value. The null check stops the cleared value
                // from clearing itself again.
                if (action != null) {
                    set("MyTicketDetailsOverflowMenu.ACTION_KEY", null)
                }
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            onBack()
        }

        binding.ciboTicketDetailsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Marks the toolbar while the list is scrolled away from the top
                binding.toolbar.isSelected = recyclerView.canScrollVertically(-1)
            }
        })

        // With collectLatest, a new emission cancels any unfinished handling of the previous one,
        // so the list shows the latest bunch.
        doWhenStarted {
            viewModel.ticketDetailsFlow.collectLatest { if (it is CiboJourneyDetailState.Success) showTicketDetails(it.journeyDetail) }
        }

        hideTabBar()
    }

    /**
     * On back button pressed call
     */
    private fun onBack() {
        // findNavController or navigateUp may throw, for example when no NavController is found.
        // The failure is logged so that a back tap cannot crash the screen.
        runCatching {
            findNavController().navigateUp()
        }.onFailure { throwable ->
            Timber.e(throwable)
        }
    }

    /**
     * show all ticket details for specific [CiboBunchDTO]
     */
    internal fun showTicketDetails(journeyDetail: CiboBunchDTO) {
        // The tapped ticket is saved in the view model before navigating. That way the view model
        // already holds it when the menu's action comes back through the saved state handle.
        val itemActionListener = TicketDetailsItemActionListener {
            viewModel.selectedTicket = it
            runCatching {
                findNavController().navigate(
                    CiboJourneyDetailTicketFragmentDirections.toOverflowMenu(false, false, false),
                )
            }.onFailure { throwable ->
                Timber.e(throwable)
            }
        }
        // A null or empty ticket list shows the empty state and sets no adapter. Otherwise a new
        // adapter replaces the old one on each emission.
        if (journeyDetail.tickets.isNullOrEmpty()) {
            binding.emptyState?.visibility = View.VISIBLE
        } else {
            binding.ciboTicketDetailsRecyclerView
                .adapter = CiboTicketDetailsRecyclerViewAdapter(
                journeyDetail.tickets,
                itemActionListener,
            )
        }
    }

    /**
     * send receipt action
     */
    internal suspend fun sendReceipt(email: String) {
        loadingStateService.start(this)
        // runCatching holds any failure here, so loadingStateService.stop always runs before the
        // result is checked.
        val execution = runCatching {
            viewModel.sendReceipt(email)
        }
        loadingStateService.stop()
        if (execution.isSuccess) {
            RMVToastNotification.success(
                view ?: return,
                R.string.send_receipt_success_header,
                R.string.send_receipt_success_paragraph,
            )
        }
        execution.exceptionOrNull()?.let {
            // Cancellation is rethrown so the coroutine stops instead of reopening the dialog as
            // if the send had failed.
            if (it is CancellationException) throw it
            // Example: if sending to an address throws, the dialog reopens with that address
            // prefilled and the input error shown.
            sendAgain(email, hasError = true)
        }
    }

    /**
     * From the overflow menu this is called with no arguments, giving an empty field and no error.
     */
    private fun sendAgain(oldEmail: String? = null, hasError: Boolean = false) {
        RMVAlertDialogFragment.show(parentFragmentManager) {
            imageResId = com.miravex.rmv30.resources.R.drawable.ic_icon_24_alert
            imageHeight = resources.getDimensionPixelSize(com.miravex.rmv30.legacy.design.R.dimen.spacing_36)
            imageTintList = resources.getColorStateList(R.color.solidBlue_50, null)
            title = getString(R.string.overflow_send_receipt_again_header)
            text = getString(R.string.overflow_send_receipt_again_paragraph)
            input = RMVAlertDialogFragment.Input(
                placeholder = getString(R.string.email_placeholder),
                error = if (hasError) getString(R.string.input_error) else null,
                text = oldEmail,
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            )
            // The receipt is sent in lifecycleScope with the dialog's input text, or an empty
            // string when there is none.
            primaryAction(getString(R.string.overflow_send_receipt_again_cta)) {
                lifecycleScope.launch {
                    sendReceipt(input?.text.orEmpty())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Applied again on each resume because onViewCreated does not run when the screen comes
        // back with its view still alive.
        hideTabBar()
    }
}
