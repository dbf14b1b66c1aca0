/*
 * Shows the user's tickets in a RecyclerView hosted inside a parent TicketsFragment, which
 * supplies the tab layout height and receives the scroll offset for its header alpha. onCreateView
 * builds the adapter, the item spacing and a one-shot layout listener, and binds the fragment view
 * model's items to the list and the error layout. Tickets are loaded from refresh, which the
 * parent calls; after loading, it watches the activity-scoped openTicketId to jump to a ticket's
 * details. Taps run in lifecycleScope through onItemSelected, which branches on the item type to
 * navigate, open a file, show a dialog or load products for a purchase, and turns failures other
 * than cancellation into toasts.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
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
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import com.miravex.rmv30.ui.tickets.TicketsFragment
import com.miravex.rmv30.ui.tickets.TicketsNavigation
import dagger.hilt.android.AndroidEntryPoint
import com.miravex.rmv30.ui.text.AnnotatedStringService
import com.miravex.rmv30.data.services.loading.LoadingStateService
import com.miravex.rmv30.ui.tickets.mytickets.MyTicketsViewModel
import com.miravex.rmv30.domain.SaveStatePurchaseArgsUseCase
import com.miravex.rmv30.ui.tickets.SharedTicketsAdapter
import com.miravex.rmv30.data.services.tracking.TrackingService
import com.miravex.rmv30.ui.tickets.TicketsFragmentDirections
import talnolor.ToastNotification
import talnolor.observeRecyclerView
import talnolor.observeInViewLifecycle
import talnolor.setMainActivityOption
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MyTicketsFragment : Hilt_MyTicketsFragment(), TicketsFragment.Refreshable {

    /**
     * Fragment-scoped instance, used for the list items, loading, favourites and item actions.
     */
    private val viewModel: MyTicketsViewModel by viewModels()

    private lateinit var errorLayout: View
    private lateinit var loadingIndicator: View
    private lateinit var recyclerView: RecyclerView

    /**
     * The same view model class but scoped to the activity, so this is a separate instance from
     * viewModel; only its openTicketId is read here.
     */
    private val myTicketsViewModel: MyTicketsViewModel by activityViewModels()

    @Inject
    lateinit var annotatedStringService: AnnotatedStringService

    @Inject
    lateinit var loadingStateService: LoadingStateService

    @Inject
    lateinit var saveStatePurchaseArgsUseCase: SaveStatePurchaseArgsUseCase

    @Inject
    lateinit var tracker: TrackingService

    /**
     * Returns null when the parent is not a TicketsFragment, in which case the header alpha update
     * and the inset adjustment are skipped.
     */
    private fun ticketsFragment(): TicketsFragment? =
        parentFragment as? TicketsFragment


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_my_tickets, container, false)

        val adapter = SharedTicketsAdapter(
            requireContext(),
            onTicketGroupFavouriteChanged = ::onTicketGroupFavouriteChanged,
            onItemSelected = { onItemSelected(it) },
            fragmentManager = childFragmentManager
        )
        recyclerView = view.findViewById(R.id.recycler_view_my_tickets)

        recyclerView.adapter = adapter

        recyclerView.observeRecyclerView(this, "MyTicketsFragment")

        // Every scroll forwards the new vertical offset to the parent so its header alpha follows
        // the list.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateScrollOffset()
            }
        })

        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // A view that is not bound to an adapter position gets no offsets at all.
                val pos = parent.getChildAdapterPosition(view)
                if (pos == RecyclerView.NO_POSITION) return

                // Decorate first item
                if (pos == 0) {
                    // Apply margins for first element
                    outRect.top = resources.getDimensionPixelSize(R.dimen.spacing_xs)
                    outRect.bottom = resources.getDimensionPixelSize(R.dimen.spacing_10)

                    // Returning here means the first item never receives the last-item bottom
                    // margin, even when the list has only one item.
                    return
                } else {
                    // Indexes adapter.data by adapter position, so the decoration relies on data
                    // and adapter positions matching.
                    val item = adapter.data[pos]

                    // Headers get the larger spacing_xxl gap above them, the four listed card
                    // types get spacing_10, and any other type, such as SparPassItem or CiboInfo,
                    // gets no top offset.
                    if (item is SharedTicketsAdapter.Item.Header) {
                        // Add top margin between sections
                        outRect.top = resources.getDimensionPixelSize(R.dimen.spacing_xxl)
                        outRect.bottom = resources.getDimensionPixelSize(R.dimen.spacing_10)
                    } else if (item is SharedTicketsAdapter.Item.ProductGroupItem ||
                        item is SharedTicketsAdapter.Item.TicketItem ||
                        item is SharedTicketsAdapter.Item.DBTicketItem ||
                        item is SharedTicketsAdapter.Item.ETicketInstructions
                    ) {
                        // Add top margin
                        outRect.top = resources.getDimensionPixelSize(R.dimen.spacing_10)
                    }
                }

                // Apply bottom margin for last element
                if (pos == adapter.itemCount - 1) {
                    // Overrides the header's spacing_10 bottom when a header is the last row.
                    outRect.bottom = resources.getDimensionPixelSize(R.dimen.spacing_22)
                }
            }
        })

        errorLayout = view.findViewById(R.id.error_layout)
        loadingIndicator = view.findViewById(R.id.loading_indicator)

        // Stays visible from creation until loadTickets hides it.
        loadingIndicator.isVisible = true

        // The extra spacing_xxs is added only to the loading indicator's top margin, not to the
        // error or list padding.
        val secondTopMargin = resources.getDimensionPixelOffset(R.dimen.spacing_xxs)

        val layoutObserver = view.viewTreeObserver
        // Waits for a layout pass so the parent's tabLayoutHeight is measured; the listener
        // removes itself only once a TicketsFragment parent is found, so without one it keeps
        // running on every layout.
        layoutObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                ticketsFragment()?.let {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // The tab height becomes the top inset for the indicator margin, the error
                    // padding and the list padding, so all three start below the tabs.
                    val topMargin = it.tabLayoutHeight

                    // Modify loading position
                    val params =
                        loadingIndicator.layoutParams as FrameLayout.LayoutParams
                    params.setMargins(
                        params.leftMargin,
                        topMargin + secondTopMargin,
                        params.rightMargin,
                        params.bottomMargin
                    )
                    loadingIndicator.layoutParams = params

                    // Modify error layout position
                    errorLayout.setPadding(
                        errorLayout.paddingLeft,
                        topMargin,
                        errorLayout.paddingRight,
                        errorLayout.paddingBottom
                    )
                    recyclerView.setPadding(
                        recyclerView.paddingLeft,
                        topMargin,
                        recyclerView.paddingRight,
                        recyclerView.paddingBottom
                    )
                    // Resets the list to its first item after its top padding changes.
                    recyclerView.scrollToPosition(0)
                }
            }
        })

        // An empty or null list shows the error layout and hides the list; a non-empty list does
        // the reverse.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            adapter.data = items

            errorLayout.isVisible = viewModel.items.value?.isEmpty() ?: true
            recyclerView.isVisible = viewModel.items.value?.isNotEmpty() ?: false
        }

        viewModel.attachFragment(this)

        return view
    }

    override fun onResume() {
        super.onResume()

        // Tracked on every resume, including when returning from a screen opened here.
        tracker.track(TrackingScreen.MY_TICKETS)
    }

    /**
     * Syncs the header alpha with the current scroll position before the asynchronous load starts.
     */
    override fun refresh() {
        updateScrollOffset()

        lifecycleScope.launch {
            loadTickets()
            // loadTickets catches every exception, so this re-checks the coroutine and throws if
            // the scope was cancelled during the load, before any observer is registered.
            ensureActive()

            // Registers the observer only while the fragment is at least CREATED; any exception
            // from registering is printed and not rethrown.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                runCatching {
                    observeInViewLifecycle(myTicketsViewModel.openTicketId) { ticketId ->
                        if (ticketId != null) {
                            // Clears the id before navigating so the same value does not trigger
                            // navigation again when it is observed later.
                            myTicketsViewModel.mutableOpenTicketId.value = null
                            runCatching {
                                // A navigation failure is swallowed by this inner runCatching, and
                                // setMainActivityOption runs only after a successful navigate.
                                findNavController().navigate(TicketsNavigation.toMyTicketDetails(ticketId))
                                setMainActivityOption()
                            }
                        }
                    }
                }.onFailure { ex ->
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * Hides the indicator whether the load succeeds or fails; the exception is only printed, so
     * refresh always continues to its next step.
     */
    private suspend fun loadTickets() {
        loadingIndicator.isVisible = true

        val result = runCatching {
            viewModel.loadAllTickets()
        }

        loadingIndicator.isVisible = false

        result.exceptionOrNull()?.printStackTrace()
    }

    private fun onTicketGroupFavouriteChanged(groupId: String, newValue: Boolean) {
        // true adds the group to favourites, false removes it.
        if (newValue)
            viewModel.addFavourite(groupId)
        else
            viewModel.removeFavourite(groupId)
    }

    /**
     * Returns the launched Job; the work is tied to lifecycleScope and stops with the fragment.
     */
    private fun onItemSelected(item: SharedTicketsAdapter.Item): Job = lifecycleScope.launch {
        runCatching {
            // When ensureLoggedIn returns false, a ProductGroupItem matches none of the later
            // branches, so the tap does nothing.
            if (item is SharedTicketsAdapter.Item.ProductGroupItem && viewModel.ensureLoggedIn(item.group)) {
                val targetGroup = item.group.toGroupId()
                when (targetGroup) {
                    ProductInfo.GroupId.HESSEN,
                    ProductInfo.GroupId.NINE_EURO,
                    ProductInfo.GroupId.SPARPASS,
                    ProductInfo.GroupId.DEUTSCHLAND_TICKET -> {
                        // The loading state is stopped before getOrThrow, so it is cleared on
                        // success and on failure alike.
                        loadingStateService.start(this@MyTicketsFragment)

                        val result = runCatching { viewModel.loadProductsForGroup(targetGroup) }

                        loadingStateService.stop()

                        // A failed load is rethrown to the outer onFailure; a
                        // NoSuchElementException there shows the no-ticket-for-route warning.
                        val (product, date) = result.getOrThrow()

                        val purchaseArgs = PurchaseArgs(
                            listOf(product),
                            date
                        )

                        // Stores the single-product purchase args with their date before
                        // navigating to the purchase screen.
                        saveStatePurchaseArgsUseCase.invoke(purchaseArgs)

                        // SPARPASS goes to the Sparpass purchase screen; the other three listed
                        // groups share the ticket purchase screen.
                        val tag = when (targetGroup) {
                            ProductInfo.GroupId.SPARPASS -> TicketsNavigation.toBuySparpass()
                            else -> {
                                TicketsNavigation.toBuyTicket()
                            }
                        }

                        findNavController().navigate(tag)

                        setMainActivityOption()
                    }

                    else -> {
                        // Groups outside the four listed ones open the product search, filtered by
                        // the group's title and id.
                        runCatching {
                            findNavController().navigate(
                                TicketsNavigation.toSearchProduct(item.group.title, item.group.id)
                            )
                            setMainActivityOption()
                        }
                    }
                }
            } else if (item is SharedTicketsAdapter.Item.TicketItem) {
                runCatching {
                    findNavController().navigate(TicketsNavigation.toMyTicketDetails(item.ticket.utn))
                    setMainActivityOption()
                }
            } else if (item is SharedTicketsAdapter.Item.SparPassItem) {
                runCatching {
                    findNavController().navigate(TicketsNavigation.toMySparpassDetails(item.subscription.id))
                    setMainActivityOption()
                }
            } else if (item is SharedTicketsAdapter.Item.DBTicketItem) {
                // Compared case-insensitively, so "png" and "PNG" both take the web view path; any
                // other format is handed to an external viewer.
                if (item.ticket.imageFormat.equals("PNG", ignoreCase = true)) {
                    runCatching {
                        // The two values of the returned pair are passed in order as the second
                        // and third arguments of the web view destination.
                        viewModel.loadTicketImage(item.ticket)
                    }.onSuccess { (first, second) ->
                        val directions = TicketsFragmentDirections.toWebViewFragment(
                            getString(R.string.db_ticket_header),
                            first,
                            second,
                            true,
                            true
                        )
                        runCatching {
                            findNavController().navigate(directions)
                            setMainActivityOption()
                        }
                    }.onFailure { ex ->
                        if (ex is CancellationException) throw ex
                        // Errors are shown here, so this branch never reaches the outer handler's
                        // NoSuchElementException warning.
                        view?.let { ToastNotification.showError(it, ex) }
                    }
                } else {
                    runCatching {
                        val uri = viewModel.loadTicketFileUri(item.ticket)
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = uri
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        // The read URI permission flag lets the chosen app read the file; the
                        // chooser is shown with no title.
                        startActivity(Intent.createChooser(intent, null))
                    }.onFailure { ex ->
                        if (ex is CancellationException) throw ex
                        view?.let { ToastNotification.showError(it, ex) }
                    }
                }
            } else if (item is SharedTicketsAdapter.Item.ETicketInstructions) {
                onETicketActionHandler()
            } else if (item is SharedTicketsAdapter.Item.CiboInfo) {
                runCatching {
                    findNavController().navigate(TicketsFragmentDirections.toCiboCheckin())
                    setMainActivityOption()
                }
            } else if (item is SharedTicketsAdapter.Item.CiboTicketPastOptimized || item is SharedTicketsAdapter.Item.CiboTicketPastNonOptimzed) {
                // The branch condition guarantees the item is one of the two past types, so
                // exactly one of the casts supplies the ciboBunch.
                viewModel.selectCiboJourney(
                    (item as? SharedTicketsAdapter.Item.CiboTicketPastOptimized)?.ciboBunch
                        ?: (item as SharedTicketsAdapter.Item.CiboTicketPastNonOptimzed).ciboBunch
                )
                runCatching {
                    findNavController().navigate(TicketsFragmentDirections.toCiboJourneyDetail())
                    setMainActivityOption()
                }
            }
        }.onFailure { ex ->
            if (ex is CancellationException) throw ex
            // Cancellation is rethrown first so leaving the screen never produces a toast. Every
            // other failure in the block ends up in one of the two toasts while the view exists.
            val view = view ?: return@onFailure
            // Only NoSuchElementException gets the fixed warning from string resources; every
            // other failure is passed to showError.
            if (ex is NoSuchElementException) {
                ToastNotification.showWarningFromResources(
                    view,
                    R.string.generic_error_header,
                    R.string.no_ticket_for_route_error
                )
            } else {
                ToastNotification.showError(view, ex)
            }
        }
    }

    /**
     * Shows the e-ticket instructions dialog on the parent fragment manager, with a tinted alert
     * icon and an annotated body text; the alignment values are passed as they stand.
     */
    private fun onETicketActionHandler() {
        RMVAlertDialogFragment.show(parentFragmentManager) {
            imageResId = R.drawable.ic_icon_24_alert
            imageHeight = resources.getDimensionPixelSize(R.dimen.spacing_36)
            imageTintList = resources.getColorStateList(R.color.solidBlue_50, null)
            title = getString(R.string.eticket_instruction_label)
            titleAlignment = 4
            text = annotatedStringService.annotate(R.string.eTicket_instruction_Android)
            textAlignment = 2
        }
    }

    /**
     * Reads the list's current vertical scroll offset and passes it to the parent; it does nothing
     * when there is no TicketsFragment parent.
     */
    private fun updateScrollOffset() {
        ticketsFragment()?.updateHeaderAlpha(
            recyclerView.computeVerticalScrollOffset()
        )
    }
}
