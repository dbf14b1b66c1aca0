/*
 * Shows the full ticket list in a RecyclerView inside a parent TicketsFragment and turns the
 * user's taps into navigation. The view model's LiveData feeds the adapter its search filter and
 * visible items, and the adapter's callbacks write the query and favourite changes back into the
 * view model. When a ticket group is selected, a coroutine fetches the product for a few special
 * groups and saves it as purchase arguments before opening the buy screen; every other group opens
 * the product search. Scroll positions are passed to the parent so it can fade its header, and the
 * parent can call refresh to reload.
 */
package com.miravex.rmv30.ui.tickets.alltickets

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.products.toGroupId
import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.models.products.PurchaseArgs
import com.miravex.rmv30.data.models.tracking.TrackingScreen
import com.miravex.rmv30.legacy.design.databinding.FragmentAllTicketsBinding
import com.miravex.rmv30.ui.tickets.SharedTicketsAdapter
import com.miravex.rmv30.ui.tickets.TicketsFragment
import com.miravex.rmv30.ui.tickets.TicketsNavigation
import dagger.hilt.android.AndroidEntryPoint
import com.miravex.rmv30.data.services.loading.LoadingStateService
import com.miravex.rmv30.data.services.tracking.TrackingService
import com.miravex.rmv30.domain.SaveStatePurchaseArgsUseCase
import talnolor.ToastNotification
import talnolor.fragmentViewBinding
import talnolor.observeInViewLifecycle
import talnolor.observeRecyclerView
import talnolor.setMainActivityOption
import javax.inject.Inject
import timber.log.Timber
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException

@AndroidEntryPoint
class AllTicketsFragment : Hilt_AllTicketsFragment(R.layout.fragment_all_tickets),
        TicketsFragment.Refreshable {

    private val binding by fragmentViewBinding(FragmentAllTicketsBinding::bind)
    private val viewModel by viewModels<AllTicketsViewModel>()
    /**
     * Casts on every access, so this fragment must be hosted as a child of TicketsFragment or the
     * cast throws.
     */
    private val ticketsParent: TicketsFragment
        get() = parentFragment as TicketsFragment

    @Inject
    lateinit var tracker: TrackingService

    @Inject
    lateinit var loadingStateService: LoadingStateService

    @Inject
    lateinit var saveStatePurchaseArgsUseCase: SaveStatePurchaseArgsUseCase

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen records the screen view again.
        tracker.track(TrackingScreen.ALL_TICKETS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callbacks are function references, so taps, query edits and favourite toggles inside
        // the adapter reach this fragment's handlers below.
        val adapter = SharedTicketsAdapter(
            context = requireContext(),
            onTicketGroupFavouriteChanged = ::onTicketGroupFavouriteChanged,
            onSearchQueryChanged = ::onSearchQueryChanged,
            onItemSelected = ::onItemSelected,
            fragmentManager = childFragmentManager,
        )

        binding.recyclerViewAllTickets.adapter = adapter

        binding.recyclerViewAllTickets.observeRecyclerView(this)

        // Each scroll step passes the new offset to the parent, which updates its header alpha
        // from it.
        binding.recyclerViewAllTickets.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                saveScrollOffset()
            }
        })

        binding.recyclerViewAllTickets.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Views that are being animated out can report NO_POSITION, and indexing
                // adapter.data with it would fail.
                val pos = parent.getChildAdapterPosition(view)
                if (pos == RecyclerView.NO_POSITION) return
                // Position 0 first gets the parent's tab layout height as its top offset, and the
                // when below may then set top again.
                if (pos == 0) outRect.top = ticketsParent.tabLayoutHeight
                when (adapter.data[pos]) {
                    is SharedTicketsAdapter.Item.Header -> {
                        outRect.top = resources.getDimensionPixelSize(R.dimen.spacing_xl)
                        outRect.bottom = resources.getDimensionPixelSize(R.dimen.spacing_xxs)
                    }
                    is SharedTicketsAdapter.Item.ProductGroupItem -> {
                        outRect.top = resources.getDimensionPixelSize(R.dimen.spacing_xs)
                    }
                    else -> Unit
                }
                // Checked after the when, so the last item's bottom spacing replaces a Header's
                // smaller bottom spacing.
                if (pos == adapter.itemCount - 1) {
                    outRect.bottom = resources.getDimensionPixelSize(R.dimen.spacing_xxl)
                }
            }
        })

        viewModel.searchQuery.observe(viewLifecycleOwner) {
            adapter.filterString = it
        }
        viewModel.visibleTickets.observe(viewLifecycleOwner) {
            adapter.data = it
        }

        // Called before loadTickets.
        viewModel.attachFragment(this)

        loadTickets()

        observeInViewLifecycle(viewModel.selectedTicket) {
            if (it != null) {
                // Cleared before handling, so the same selection is not handled again when the
                // value is delivered anew.
                viewModel.selectedTicket.value = null
                onItemSelected(it)
            }
        }
    }

    private fun saveScrollOffset() {
        // Scroll callbacks can arrive while the fragment is not started, and in that state the
        // offset is not passed to the parent.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            with(binding.recyclerViewAllTickets) {
                ticketsParent.updateHeaderAlpha(computeVerticalScrollOffset())
            }
        }
    }

    private fun onSearchQueryChanged(query: String) {
        viewModel.searchQuery.value = query
    }

    /**
     * A favourite toggle on a group becomes selectTicket or deselectTicket for that group id.
     */
    private fun onTicketGroupFavouriteChanged(groupId: String, isFavourite: Boolean) {
        if (isFavourite) {
            viewModel.selectTicket(groupId)
        } else {
            viewModel.deselectTicket(groupId)
        }
    }

    /**
     * Runs in the fragment's lifecycleScope rather than the view's, so the view can already be
     * gone when the catch block runs, which is why the toasts use view?.let.
     */
    private fun onItemSelected(item: SharedTicketsAdapter.Item): Job = lifecycleScope.launch {
        try {
            if (item !is SharedTicketsAdapter.Item.ProductGroupItem) return@launch

            // Stops here when the view model reports that the user is not logged in for this
            // group.
            if (!viewModel.ensureLoggedIn(item.group)) return@launch

            when (val groupId = item.group.toGroupId()) {
                ProductInfo.GroupId.SPARPASS,
                ProductInfo.GroupId.DEUTSCHLAND_TICKET,
                ProductInfo.GroupId.NINE_EURO,
                ProductInfo.GroupId.HESSEN -> {
                    loadingStateService.start(this@AllTicketsFragment)

                    // The loading state is stopped before a failed fetch is rethrown
                    val fetchResult = runCatching { viewModel.fetchProductGroup(groupId) }

                    loadingStateService.stop()

                    // The fetch returns a product and a travel date, and they are saved as
                    // PurchaseArgs holding a one-item product list.
                    val (product, travelDate) = fetchResult.getOrThrow()

                    saveStatePurchaseArgsUseCase(PurchaseArgs(
                        listOf(product),
                        travelDate,
                    ))

                    // Of the four fetched groups, only SPARPASS has its own buy screen; the other
                    // three share toBuyTicket.
                    val action = when (groupId) {
                        ProductInfo.GroupId.SPARPASS -> TicketsNavigation.toBuySparpass()
                        else -> TicketsNavigation.toBuyTicket()
                    }
                    findNavController().navigate(action)

                    this@AllTicketsFragment.setMainActivityOption()
                }
                else -> {
                    // All other groups open the product search, keyed by the group's title and id.
                    val action = TicketsNavigation.toSearchProduct(item.group.title, item.group.id)
                    findNavController().navigate(action)
                    this@AllTicketsFragment.setMainActivityOption()
                }
            }
        } catch (ex: Throwable) {
            // CancellationException is rethrown so that cancelling the coroutine is not shown as
            // an error. A NoSuchElementException gets the no-ticket-for-route warning, and any
            // other error is shown as is.
            when (ex) {
                is CancellationException -> throw ex
                is NoSuchElementException -> {
                    view?.let {
                        ToastNotification.showWarningFromResources(
                                it,
                                R.string.generic_error_header,
                                R.string.no_ticket_for_route_error
                        )
                    }
                }
                else -> {
                    view?.let { ToastNotification.showError(it, ex) }
                }
            }
        }
    }

    /**
     * A failed load is logged and shown as an error toast, so it does not crash the fragment.
     */
    private fun loadTickets(): Job = lifecycleScope.launch {
        try {
            viewModel.loadTickets()
        } catch (ex: Throwable) {
            Timber.e(ex)
            view?.let { ToastNotification.showError(it, ex) }
        }
    }

    /**
     * Saves the scroll offset first, so the parent's header alpha matches the current position
     * before the list reloads.
     */
    override fun refresh() {
        saveScrollOffset()
        loadTickets()
    }

}
