/*
 * Shows a purchase preview for a Deutsche Bahn ticket and starts the booking from it. View model
 * streams fill the product, travel class, price, ticket holder and BahnCard views. The holder and
 * BahnCard pickers are separate navigation destinations; their choices come back through fragment
 * results or the back stack entry's SavedStateHandle and are passed on to the view model. The buy
 * button hands the ticket token and current holder to BookingFlowHelper and navigates by the
 * result it returns. Insets listeners keep the toolbar, its shadow and the scroll content clear of
 * the system bars, keyboard and buy button.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnNextLayout
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.miravex.rmv30.MainNavDirections
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.deutschebahn.BahnCard
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import com.miravex.rmv30.ui.tickets.views.DropdownView
import com.miravex.rmv30.util.getLanguage
import dagger.hilt.android.AndroidEntryPoint
import com.miravex.rmv30.data.services.booking.BookingFlowHelper
import com.miravex.rmv30.data.services.booking.BookingFlowHelper.FlowResult.DB.Booking as TicketAction
import com.miravex.rmv30.data.services.loading.LoadingStateService
import talnolor.observeInViewLifecycle
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DBBuyPreviewFragment : Hilt_DBBuyPreviewFragment() {

    /**
     * Scoped to this fragment; the click handlers read its current values (pendingHolders,
     * bahnCardLive) directly instead of keeping copies.
     */
    val viewModel: DBBuyPreviewViewModel by viewModels()

    /**
     * Hilt injects these fields during attach, so they can be used from onCreateView onward.
     */
    @Inject
    lateinit var loadingStateService: LoadingStateService
    @Inject
    lateinit var bookingFlowHelper: BookingFlowHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root: View = inflater.inflate(R.layout.fragment_db_buy_preview, container, false)

        val context = requireContext()

        val toolbar = root.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener { goBack() }
        toolbar.setOnMenuItemClickListener {
            goBack()
            true
        }
        // Top padding is the system bar inset plus spacing_s; for example a 72 px status bar and
        // 16 px spacing give 88 px.
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { v, insets ->
            v.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top + resources.getDimensionPixelSize(R.dimen.spacing_s))
            insets
        }

        val toolbarShadow = root.findViewById<View>(R.id.toolbar_shadow)
        // The shadow is moved down by the same inset so it sits directly under the padded toolbar.
        ViewCompat.setOnApplyWindowInsetsListener(toolbarShadow) { v, insets ->
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            }
            insets
        }
        // Asks for insets again after the first layout so both listeners run once the views are
        // attached.
        root.doOnNextLayout {
            ViewCompat.requestApplyInsets(toolbar)
            ViewCompat.requestApplyInsets(toolbarShadow)
        }

        val buyButtonContainer = root.findViewById<View>(R.id.buy_button_container)
        val scrollView = root.findViewById<NestedScrollView>(R.id.scroll_view)
        // Bottom padding is the larger of the bar or keyboard inset and the overlap with the buy
        // button; with a scroll bottom of 2000 and a container top of 1800 it is 200, unless an
        // open keyboard reports 900.
        ViewCompat.setOnApplyWindowInsetsListener(scrollView) { v, insets ->
            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            // keep the scroll content clear of the buy button container
            v.updatePadding(top = systemBarInsets.top, bottom = max(systemBarInsets.bottom, v.bottom - buyButtonContainer.top))
            insets
        }
        // The container's top is only known after it has been laid out, so the scroll view's
        // insets are applied again then.
        buyButtonContainer.doOnNextLayout {
            ViewCompat.requestApplyInsets(scrollView)
        }

        root.findViewById<View>(R.id.back_button).setOnClickListener { goBack() }
        root.findViewById<View>(R.id.cancel_button).setOnClickListener { goBack() }

        val toolbarTitleTextView = root.findViewById<TextView>(R.id.toolbar_title)
        val productNameTextView = root.findViewById<TextView>(R.id.product_name)
        observeInViewLifecycle(viewModel.productNames) { productLabel ->
            toolbarTitleTextView.text = productLabel
            productNameTextView.text = productLabel
        }

        val travelClassTextView = root.findViewById<TextView>(R.id.travel_class)
        observeInViewLifecycle(viewModel.travelClasses) { travelClass ->
            travelClassTextView.text = travelClass.toString(context)
        }
        // The travel class label is shown disabled while the class is not yet known.
        observeInViewLifecycle(viewModel.travelClassKnown, travelClassTextView::setEnabled)

        val ticketPriceTextView = root.findViewById<TextView>(R.id.ticket_price)
        observeInViewLifecycle(viewModel.prices) { price ->
            ticketPriceTextView.text = context.getLanguage().formatPrice(price)
        }

        val customerGroupDropdownView = root.findViewById<DropdownView>(R.id.customer_group)
        // The customer group is read once and is not observed.
        customerGroupDropdownView.text = viewModel.customerGroup.toString(context)

        val ticketHolderDropdownView = root.findViewById<DropdownView>(R.id.ticket_holder)
        observeInViewLifecycle(viewModel.pendingHolders) { ticketHolder ->
            ticketHolderDropdownView.text = ticketHolder?.fullName.orEmpty()
        }
        ticketHolderDropdownView.setOnClickListener { showTicketHolderSelection() }

        val bahnCardDropdownView = root.findViewById<DropdownView>(R.id.bahn_card)
        observeInViewLifecycle(viewModel.bahnCardLive) { bahnCard ->
            bahnCardDropdownView.text = bahnCard.toString(context)
        }
        bahnCardDropdownView.setOnClickListener { showBahnCardSelection() }

        root.findViewById<Button>(R.id.buy_button).setOnClickListener { startPurchase() }

        // Loaded after the observer is registered, so the result reaches the dropdown.
        viewModel.loadPendingHolders()

        return root
    }

    private fun showTicketHolderSelection() {
        // A new listener replaces any earlier one for the same key, so opening the picker
        // repeatedly does not stack listeners.
        setFragmentResultListener("TicketHolderDialog.REQUEST_KEY") { _, result ->
            if (result.getBoolean("TicketHolderDialog.SELECTED_TICKET_HOLDER_CHANGED")) {
                viewModel.loadPendingHolders()
            }
        }

        setFragmentResultListener("AddTicketHolderDialog.REQUEST_KEY") { _, result ->
            if (result.getBoolean("AddTicketHolderDialog.DID_ADD_NEW_TICKET_HOLDER")) {
                viewModel.loadPendingHolders()
            }
        }

        // With a pending holder the selection list opens; without one, the add-holder screen opens
        // instead.
        val action = viewModel.pendingHolders.value?.let {
            DBBuyPreviewFragmentDirections.toTicketHolder()
        } ?: DBBuyPreviewFragmentDirections.toAddTicketHolder()

        // Navigation errors, such as the current destination no longer offering this action, are
        // swallowed.
        runCatching {
            findNavController().navigate(action)
        }
    }

    fun showBahnCardSelection() {
        val actualNavController2 = findNavController()
        // Throws if there is no current back stack entry.
        val bacstackEntry = actualNavController2.currentBackStackEntry!!
        val savedStateHandle = bacstackEntry.savedStateHandle

        // The selection comes back through this back stack entry's SavedStateHandle. Removing the
        // key consumes it so the same card is not handled twice, and detaches its LiveData, so the
        // next opening observes a new one. A sheet closed without a choice leaves the observed one.
        val selection = savedStateHandle.getLiveData<BahnCard?>("BahnCardSelectionDialog.SELECTION_CHANGED")
        // Only an opening without a live observer registers one, so each selection is delivered
        // once.
        if (!selection.hasObservers()) {
            observeInViewLifecycle(selection) { card ->
                savedStateHandle.remove<BahnCard>("BahnCardSelectionDialog.SELECTION_CHANGED")
                // selectBahnCard suspends, so it runs in the fragment's lifecycle scope.
                lifecycleScope.launch {
                    selectBahnCard(card)
                }
            }
        }

        // The current card is passed as the starting selection and must not be null here.
        val action = DBBuyPreviewFragmentDirections.toBahnCardSelection(viewModel.bahnCardLive.value!!)
        runCatching {
            actualNavController2.navigate(action)
        }
    }

    /**
     * The returned Job lets callers wait for or cancel the flow; the click listener ignores it.
     */
    fun startPurchase(): Job {
        return lifecycleScope.launch {
            // Suspends until the booking flow reports how it ended; the holder may be null.
            val action: TicketAction = bookingFlowHelper.startDBBookingFlow(
                viewModel.getTicketToken(),
                viewModel.pendingHolders.value
            )
            when (action) {
                // Opens the privacy policy in a web view and stays on the preview afterwards.
                TicketAction.ShowPrivacy -> {
                    val directions = MainNavDirections.toWebViewFragment(
                        getString(R.string.privacy_policy_header),
                        getString(R.string.privacy_policy_url)
                    )
                    runCatching { findNavController().navigate(directions) }
                }

                is TicketAction.Purchase -> {
                    val mainNavController = findNavController()

                    // drop the purchase steps above the information screen before showing the ticket
                    mainNavController.popBackStack(R.id.navigation_information, false)

                    // launchSingleTop keeps a ticket screen already on top from being added a
                    // second time.
                    mainNavController.navigate(R.id.navigation_ticket, null, navOptions {
                        launchSingleTop = true
                    })
                }

                // The user stays on the preview with nothing changed.
                TicketAction.UserCancelled -> {}
                TicketAction.UserClosed -> {
                    // Leaves the preview without calling goBack, so checkTicketHolders is skipped.
                    findNavController().popBackStack()
                }
            }
        }
    }

    private suspend fun selectBahnCard(card: BahnCard?) {
        // runCatching catches every failure, so stop is always reached after start.
        loadingStateService.start(this)
        val ticketResult = runCatching {
            // A null card fails inside runCatching and leads to the same error dialog as a failed
            // selection.
            viewModel.selectBahnCard(card!!)
        }
        loadingStateService.stop()

        ticketResult.exceptionOrNull()?.let { throwable ->
            if (throwable is CancellationException) throw throwable

            // Both the button and dismissing the dialog leave the preview through goBack.
            RMVAlertDialogFragment.show(childFragmentManager) {
                imageResId = R.drawable.ic_icon_24_alert
                imageHeight = resources.getDimensionPixelSize(R.dimen.spacing_36)
                imageTintList = resources.getColorStateList(R.color.solidBlue_50, null)
                title = getString(R.string.db_ticket_error_not_available_header)
                text = getString(R.string.db_ticket_error_not_available_paragraph)
                addPrimaryButton(getString(R.string.db_ticket_error_not_available_cta)) {
                    goBack()
                }
                onCancel = {
                    goBack()
                }
            }
        }
    }

    private fun goBack() {
        // Each exit that goes through goBack lets the view model check the ticket holders before
        // the preview is popped.
        viewModel.checkTicketHolders()

        findNavController().popBackStack()
    }
}
