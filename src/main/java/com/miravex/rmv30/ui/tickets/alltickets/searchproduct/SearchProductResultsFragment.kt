/*
 * Shows product search results as a list with an adult/child filter, loading and error states, and
 * turns a tapped result into a purchase. onCreateView connects the views to the view model's
 * LiveData and gives the adapter two callbacks: onItemSelected starts booking and
 * onItemInfoSelected opens the conditions dialog. Booking runs in lifecycleScope: the view model
 * decides whether to go on, optional confirmation dialogs follow, and startPurchase saves the
 * purchase arguments before navigating to the buy screen. The loading service is driven by the
 * search state and the pass refresh, and onDestroy stops it. When the host is a
 * RecommendedProductsFragment, padding, shadow, tracking and the navigation route change.
 */
package com.miravex.rmv30.ui.tickets.alltickets.searchproduct

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.products.Product
import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.models.products.PurchaseArgs
import com.miravex.rmv30.data.models.tracking.TrackingScreen
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductDirections
import com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchResultDirections
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import de.talnolor.rmv.TalnolorComponentProvider
import com.miravex.rmv30.data.services.loading.LoadingStateService
import com.miravex.rmv30.domain.SaveStatePurchaseArgsUseCase
import com.miravex.rmv30.data.repositories.subscription.SparPassRepository
import talnolor.ToastNotification.ToastPresenter
import com.miravex.rmv30.data.services.tracking.TrackingService
import talnolor.hideKeyboard
import com.miravex.rmv30.util.language
import talnolor.observeInViewLifecycle
import com.miravex.rmv30.util.display.doNotLeak as observeRecyclerView
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@AndroidEntryPoint
class SearchProductResultsFragment : Hilt_SearchProductResultsFragment() {

    @Inject
    lateinit var loadingStateService: LoadingStateService

    @Inject
    lateinit var tracker: TrackingService

    @Inject
    lateinit var saveStatePurchaseArgsUseCase: SaveStatePurchaseArgsUseCase

    @Inject
    lateinit var sparPassRepository: SparPassRepository

    private val viewModel: SearchProductResultsViewModel by viewModels()

    /**
     * Null unless the direct parent is a RecommendedProductsFragment; each read checks
     * parentFragment again, so it always reflects the current host.
     */
    private val parentRecommendedFragment: RecommendedProductsFragment?
        get() = parentFragment as? RecommendedProductsFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val parentView = inflater.inflate(R.layout.fragment_searchproduct_results, container, false)

        // The layout's root must be a NestedScrollView, or this cast throws ClassCastException.
        val scrollView = parentView as NestedScrollView
        val loadingLayout = parentView.findViewById<TextView>(R.id.tv_otherTicketSuggestion)

        val errorLayout = parentView.findViewById<LinearLayout>(R.id.error_layout)
        val errorView = parentView.findViewById<TextView>(R.id.tv_error_ticket)

        val searchResults = parentView.findViewById<RecyclerView>(R.id.rv_search_result_tickets)
        searchResults.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val searchResultsAdapter = SearchProductResultsAdapter(requireContext(), viewModel, ::onItemSelected, ::onItemInfoSelected)
        searchResults.adapter = searchResultsAdapter
        searchResults.observeRecyclerView(this)
        searchResults.addItemDecoration(object: RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val pos = parent.getChildAdapterPosition(view)
                if (pos == RecyclerView.NO_POSITION) return
                // The lookup goes through the adapter's data, so that list must match what the
                // RecyclerView has laid out; header rows get extra space above and below, all
                // other rows keep zero offsets.
                if (searchResultsAdapter.data[pos] is SearchProductResultsAdapter.Item.HeaderItem) {
                    outRect.top = resources.getDimensionPixelSize(R.dimen.spacing_28)
                    outRect.bottom = resources.getDimensionPixelSize(R.dimen.spacing_m)
                }
            }
        })
        // This flag is shared outside this fragment and is reset to expanded each time the view is
        // created, since a freshly built list starts at the top.
        val expanded = TalnolorComponentProvider.ticketRouteHeaderStateExpanded
        expanded.value = true
        // The route header stays expanded only while the list is scrolled to the top
        scrollView.setOnScrollChangeListener {
                v: NestedScrollView, _, scrollY: Int, _, _ ->
            parentRecommendedFragment?.updateShadowAlpha(scrollY)

            // A negative direction asks whether the content can still scroll upward, so isExpanded
            // is true only at the top; the flag is written only on a change to avoid repeating the
            // same value.
            val isExpanded = !v.canScrollVertically(-5)
            if (expanded.value != isExpanded) expanded.value = isExpanded
        }

        val customerGroupFilter = parentView.findViewById<View>(R.id.customer_group_filter)
        val customerGroupAdult = parentView.findViewById<MaterialButton>(R.id.customer_group_adult)
        val customerGroupChild = parentView.findViewById<MaterialButton>(R.id.customer_group_child)
        customerGroupAdult.isCheckable = true
        customerGroupChild.isCheckable = true
        // Unchecking the button of the current passenger type checks it again, so tapping the
        // selected button never clears the filter; checking a button goes through setPassengerType
        // and comes back via passengerTypeLive.
        customerGroupAdult.addOnCheckedChangeListener {
            button, checked ->
            if (checked) {
                viewModel.setPassengerType(ProductInfo.Product.PassengerType.ADULT)
            } else if (viewModel.passengerTypeLive.value == ProductInfo.Product.PassengerType.ADULT) {
                button.isChecked = true
            }
        }
        customerGroupChild.addOnCheckedChangeListener {
            button, checked ->
            if (checked) {
                viewModel.setPassengerType(ProductInfo.Product.PassengerType.CHILD)
            } else if (viewModel.passengerTypeLive.value == ProductInfo.Product.PassengerType.CHILD) {
                button.isChecked = true
            }
        }

        // Setting isChecked here fires the listeners above: the newly checked button calls
        // setPassengerType again with the value it already holds, while the unchecked one does
        // nothing because its type is no longer current.
        observeInViewLifecycle(viewModel.passengerTypeLive) {
            customerGroupAdult.isChecked = (it == ProductInfo.Product.PassengerType.ADULT)
            customerGroupChild.isChecked = (it == ProductInfo.Product.PassengerType.CHILD)
        }

        viewModel.loadingLive.observe(viewLifecycleOwner, Observer {
            loadingLayout.isVisible = it
        })

        viewModel.errorMessageLive.observe(viewLifecycleOwner, Observer<String?> {
            // Despite its name, showError is true when the message is null or empty; that hides
            // the error layout and shows the filter, while a non-empty message shows the error and
            // hides the filter.
            val showError = it.isNullOrEmpty()
            errorLayout.isGone = showError
            errorView.text = it
            customerGroupFilter.isVisible = showError
        })

        viewModel.combinedResultsLive.observe(viewLifecycleOwner, Observer {
            searchResultsAdapter.data = it
        })

        // Only when nested in a RecommendedProductsFragment is the top padding replaced; the other
        // sides keep their values.
        if (parentRecommendedFragment != null) {
            val paddingTop = resources.getDimensionPixelSize(R.dimen.spacing_xxs)
            scrollView.setPadding(
                scrollView.paddingLeft,
                paddingTop,
                scrollView.paddingRight,
                scrollView.paddingBottom
            )
        }

        viewModel.attachFragment(this)

        observeInViewLifecycle(viewModel.searchingLive) {
            // The search state alone starts and stops the shared loading indicator, with this
            // fragment passed as the owner.
            if (it) loadingStateService.start(this) else loadingStateService.stop()
        }

        // Errors reported while no view exists are dropped instead of shown.
        viewModel.onError = {
            view?.let { view -> ToastPresenter.showError(view, it) }
        }

        return parentView
    }

    override fun onDestroy() {
        // Stops any indicator left running by a search or a pass refresh so it does not outlive
        // the fragment.
        loadingStateService.stop()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The RESULTS screen is tracked only when this fragment stands alone.
        if (parentRecommendedFragment == null) {
            tracker.track(TrackingScreen.RESULTS)
        }
    }

    /**
     * Only the first product drives the booking checks and its group; the whole list is passed on
     * to startPurchase, and an empty list makes first() throw before the coroutine starts.
     */
    private fun onItemSelected(products: List<Product>) {
        val product = products.first()
        lifecycleScope.launch {
            try {
                val proceed = viewModel.startBooking(product)
                // When startBooking returns false the flow ends without any message.
                if (!proceed) {
                    return@launch
                }

                if (product.groupId == ProductInfo.GroupId.NINE_EURO) {
                    // Wait for the user to confirm the 9-euro conditions; null means cancelled
                    val dialogResult = suspendCoroutine<Unit?> { continuation ->
                        RMVAlertDialogFragment.show(parentFragmentManager) {
                            icon(R.drawable.ic_icon_24_alert)
                            iconSize(resources.getDimensionPixelSize(R.dimen.spacing_36))
                            iconTint(resources.getColorStateList(R.color.solidBlue_50, null))
                            title(getString(R.string.product_9euro_alert_dialog_header))
                            message(getString(R.string.product_9euro_alert_dialog_paragraph))
                            negativeButton(getString(R.string.cancel_cta)) {
                                continuation.resume(null)
                            }
                            positiveButton(getString(R.string.continue_cta)) {
                                continuation.resume(Unit)
                            }
                            onDismiss {
                                continuation.resume(null)
                            }
                            buttonOrientation(0)
                        }
                    }

                    // Both cancel and dismiss resume with null, so only the continue button lets
                    // booking go on.
                    if (dialogResult == null) return@launch

                    // Stops here if the scope was cancelled while the dialog was open, for example
                    // because the fragment was destroyed.
                    ensureActive()
                }

                val isValidForSearch = viewModel.isValidForSearch(product)
                // When the product is valid for search the purchase starts only from the dialog's
                // continue button; cancel ends the flow.
                if (isValidForSearch) {
                    RMVAlertDialogFragment.show(parentFragmentManager) {
                        icon(R.drawable.ic_icon_24_alert)
                        iconSize(resources.getDimensionPixelSize(R.dimen.spacing_36))
                        iconTint(resources.getColorStateList(R.color.solidBlue_50, null))
                        title(getString(R.string.singletickets_immediate_popup_header))
                        message(getString(R.string.singletickets_immediate_popup_paragraph))
                        negativeButton(getString(R.string.cancel_cta))
                        positiveButton(getString(R.string.continue_cta)) {
                            startPurchase(products)
                        }
                        buttonOrientation(0)
                    }
                } else {
                    startPurchase(products)
                }
            } catch (error: Throwable) {
                // Cancellation is rethrown so the coroutine ends normally; any other failure
                // becomes a toast, but only while a view exists.
                if (error is CancellationException) throw error
                view?.let { ToastPresenter.showError(it, error) }
            }
        }
    }

    private fun startPurchase(products: List<Product>) {
        lifecycleScope.launch {
            val purchaseArgs = PurchaseArgs(
                products,
                viewModel.getSearchDateFor(products.first().groupId)
            )
            // The arguments are saved before navigating, so the buy screen can read them from
            // there.
            saveStatePurchaseArgsUseCase(purchaseArgs)

            // If any product is anonymous the passes are refreshed under the loading indicator;
            // failures other than cancellation are ignored and the purchase continues, and the
            // indicator is stopped before a cancellation is rethrown.
            if (products.any { it.anonymous }) {
                loadingStateService.start(this@SearchProductResultsFragment)
                val result = runCatching {
                    sparPassRepository.refreshPasses()
                }
                loadingStateService.stop()
                val error = result.exceptionOrNull()
                if (error is CancellationException) throw error
            }

            // The route depends on the host, since each host has its own directions to the buy
            // screen.
            val action = if (parentRecommendedFragment != null) {
                SearchProductDirections.getToBuyTicketAction()
            } else {
                SearchResultDirections.getToBuyTicketAction()
            }

            // Navigation failures are swallowed, for example when the current destination no
            // longer has this action; if navigate throws, the keyboard is not hidden.
            runCatching {
                findNavController().navigate(action)
                view?.hideKeyboard()
            }
        }
    }

    private fun onItemInfoSelected(product: Product) {
        RMVAlertDialogFragment.show(parentFragmentManager) {
            icon(R.drawable.ic_icon_24_alert)
            iconSize(resources.getDimensionPixelSize(R.dimen.spacing_36))
            iconTint(resources.getColorStateList(R.color.solidBlue_50, null))

            // Products in the NINE_EURO group get their own header and text; every other group
            // builds its text from the product's attributes.
            val header = when (product.groupId) {
                ProductInfo.GroupId.NINE_EURO -> getString(R.string.product_9euro_condition_info_dialog_header)
                else -> getString(R.string.ticket_information_header)
            }
            title(header)
            titleAlignment(2)

            val conditionText = when (product.groupId) {
                ProductInfo.GroupId.NINE_EURO -> getString(R.string.product_9euro_condition_info_dialog_paragraph)
                else -> {
                    // For example, a stop name "Frankfurt" gives the line "• über Frankfurt",
                    // while a name containing "ohne" in any case is used unchanged; null terms
                    // become an empty string, so the message then begins with two blank lines.
                    val priceLabel = getString(R.string.product_price_category_format, product.additionalAttributes.associatedProduct)
                    val via = product.via.stopName.let {
                        if (!it.contains("ohne", ignoreCase = true)) "über $it" else it
                    }
                    val terms = product.additionalAttributes.termsAndConditions(requireContext().language) ?: ""
                    "$terms\n\n• $priceLabel\n• $via"
                }
            }

            message(conditionText)
            messageAlignment(2)
        }
        // The selection is recorded on every info tap, whatever the group.
        viewModel.trackProductSelected(product)
    }
}
