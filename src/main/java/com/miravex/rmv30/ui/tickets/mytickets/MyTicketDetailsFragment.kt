/*
 * Shows the details of one purchased ticket. It binds the LiveData of MyTicketDetailsViewModel to
 * the views and turns user actions from the toolbar overflow menu, the primary button and the
 * subscription call-to-action into suspend calls on that view model. onViewCreated wires the
 * observers first. It then listens on the back-stack entry's saved state handle for two kinds of
 * result: overflow-menu action strings and a refund-or-cancel success flag. Finally it loads the
 * ticket. Each network operation brackets its awaited call with loadingStateService start and stop
 * and reports the outcome as a toast. CancellationException is rethrown so that cancelling the
 * coroutine is not turned into an error message.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.navigation.fragment.findNavController
import com.miravex.rmv30.R
import com.miravex.rmv30.legacy.design.R as DesignR
import com.miravex.rmv30.data.models.ErrorResponse
import com.miravex.rmv30.data.models.products.GuideErrorResponse
import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.models.products.PurchaseArgs
import com.miravex.rmv30.data.models.products.toGroupId
import com.miravex.rmv30.data.models.subscription.SubscriptionType
import com.miravex.rmv30.data.models.tracking.TrackingScreen
import com.miravex.rmv30.legacy.design.databinding.FragmentMyTicketDetailsBinding
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import com.miravex.rmv30.data.services.loading.LoadingStateService
import timber.log.Timber
import com.miravex.rmv30.domain.SaveStatePurchaseArgsUseCase
import talnolor.ToastNotification
import com.miravex.rmv30.data.services.tracking.TrackingService
import com.miravex.rmv30.data.models.tracking.TrackingEvent
import talnolor.observeInViewLifecycle
import talnolor.observeMergedInViewLifecycle
import talnolor.viewBinding
import java.text.SimpleDateFormat
import java.util.NoSuchElementException
import java.util.TimeZone
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MyTicketDetailsFragment :
    Hilt_MyTicketDetailsFragment(R.layout.fragment_my_ticket_details) {

    /**
     * Bound to the inflated view, so it may only be used between onViewCreated and the destruction
     * of the view.
     */
    val binding: FragmentMyTicketDetailsBinding by viewBinding(FragmentMyTicketDetailsBinding::bind)
    /**
     * Scoped to this fragment, so the loaded ticket state survives configuration changes while the
     * view and its observers are rebuilt.
     */
    private val viewModel: MyTicketDetailsViewModel by viewModels()

    /**
     * The fragment is passed as owner to start, and stop is called once the awaited operation has
     * finished, whether it succeeded or failed.
     */
    @Inject
    lateinit var loadingStateService: LoadingStateService

    @Inject
    lateinit var tracker: TrackingService

    @Inject
    lateinit var saveStatePurchaseArgsUseCase: SaveStatePurchaseArgsUseCase

    /**
     * Tracking happens on every resume, so coming back from the overflow menu or a pushed screen
     * records the ticket detail screen again.
     */
    override fun onResume() {
        super.onResume()

        tracker.track(TrackingScreen.TICKET_DETAIL)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // bind the fragment UI with the ViewModel
        bindViewModel()

        viewModel.attachFragment(this)

        // Results written into this entry's handle by screens opened from here are read below; if
        // there is no current entry, the action listener is skipped and the success check is
        // bypassed.
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle

        // actions chosen in the overflow menu come back through the saved state handle
        if (savedStateHandle != null) {
            // getLiveData delivers the stored value as soon as observation starts, so an action
            // written while this view was gone still arrives once the view exists again.
            savedStateHandle
                .getLiveData<String?>("MyTicketDetailsOverflowMenu.ACTION_KEY")
                .observe(viewLifecycleOwner) { action ->
                    when (action) {
                        "MyTicketDetailsOverflowMenu.ACTION_REFUND_OR_CANCEL" -> onRefundOrCancel()
                        "MyTicketDetailsOverflowMenu.ACTION_DOWNLOAD" -> {
                            tracker.track(TrackingEvent.DOWNLOAD_RECEIPT)
                            // downloadReceipt suspends, so it runs in lifecycleScope; that scope
                            // follows the fragment's lifecycle rather than the view's and is
                            // cancelled when the fragment is destroyed.
                            lifecycleScope.launch {
                                viewModel.downloadReceipt()
                            }
                        }
                        "MyTicketDetailsOverflowMenu.ACTION_SEND" -> lifecycleScope.launch {
                            showSendReceiptDialog()
                        }
                    }

                    // Clearing the key stops a re-created view from handling the same action a
                    // second time. The null check matters because writing null dispatches null to
                    // this same observer again, and writing it unconditionally would keep
                    // re-triggering the observer.
                    if (action != null) {
                        savedStateHandle.set("MyTicketDetailsOverflowMenu.ACTION_KEY", null)
                    }
                }
        }

        // loadTicket is awaited first, so subscriptionId and isCancellation read below reflect the
        // loaded ticket rather than defaults.
        lifecycleScope.launch {
            viewModel.loadTicket()
            // If the scope was cancelled while the load was suspended, this throws and the success
            // toast is skipped.
            ensureActive()

            // remove returns the value and deletes it in one step, so the success toast appears
            // only once; the message itself is only logged.
            savedStateHandle?.remove<String>("successRefundOrCancel")?.also { message ->
                Timber.tag("MyTicketDetailsFragment").d("found SUCCESS_REFUND_OR_CANCEL $message")

                // A positive subscriptionId on the loaded ticket selects the
                // subscription-cancelled wording and event; zero or negative falls through to the
                // ticket refund or cancellation path.
                if (viewModel.subscriptionId > 0L) {
                    view?.let { view ->
                        ToastNotification.showInfoFromResources(
                            view,
                            R.string.cancel_ticket_success_header,
                            R.string.cancel_ticket_success_paragraph,
                        )
                    }

                    tracker.track(TrackingEvent.DTICKET_CANCELLED)
                } else {
                    // Requires loadTicket to have given isCancellation a value; if it is still
                    // unset, the !! throws NullPointerException inside this coroutine.
                    val isCancellation = viewModel.isCancellation.value!!

                    view?.let { view ->
                        ToastNotification.showInfoFromResources(
                            view,
                            if (isCancellation) R.string.cancel_ticket_success_header else R.string.refund_ticket_success_header,
                            if (isCancellation) R.string.cancel_ticket_success_paragraph else R.string.refund_ticket_success_paragraph
                        )
                    }

                    // Only a cancellation is tracked; a refund shows its toast but sends no event.
                    if (isCancellation) {
                        tracker.track(TrackingEvent.TICKET_CANCELLED)
                    }
                }
            }
        }
    }

    /**
     * Must run after the view exists, since every observer is tied to the view lifecycle. It also
     * makes the scroll listener fade tabTitle in: with a measured height of 80 the divisor is 40,
     * so scrollY 20 gives alpha 0.5 and scrollY 40 or more gives 1.
     */
    fun bindViewModel() {
        with(binding) {
            val context = requireContext()

            // Toolbar overflow menu
            toolbar.menu.getItem(0).isVisible = false
            toolbar.setNavigationOnClickListener {
                findNavController().navigateUp()
            }
            // The same setter pattern repeats below: a LiveData drives one view property directly
            // for as long as the view lives.
            observeInViewLifecycle(viewModel.dTicketInfoCtaIcon, binding.dticketInfoCta::setIconResource)

            // Active and past ticket layouts
            observeInViewLifecycle(viewModel.isTicketActive, (ticketLayoutActive::isVisible)::set)
            observeInViewLifecycle(viewModel.isTicketPast, (ticketLayoutPast::isVisible)::set)
            // A missing productInfo hides the primary action button; the next observer hides the
            // customer-group label in the same case.
            observeInViewLifecycle(viewModel.productInfo) { productInfo ->
                btnPrimaryAction.isVisible = productInfo != null
            }
            observeInViewLifecycle(viewModel.productInfo) { productInfo ->
                tvCustomerGroupLabel.isVisible = productInfo != null
            }
            observeInViewLifecycle(viewModel.ticketTitle, tvTicketTitle::setText)
            // Active tickets show the title in blue, all others in the platform's dark gray; the
            // holder name below uses the same rule.
            observeInViewLifecycle(
                viewModel.isTicketActive.map { isActive ->
                    context.getColor(if (isActive) R.color.solidBlue_50 else android.R.color.darker_gray)
                },
                tvTicketTitle::setTextColor
            )

            // Customer group
            tvCustomerGroupLabel.text = context.getString(R.string.ticket_customer_group_label)
            // Maps a null customer group to an empty string, so setText always receives a non-null
            // value and the text is cleared.
            observeInViewLifecycle(
                viewModel.customerGroup.map { customerGroup -> customerGroup.orEmpty() },
                tvCustomerGroup::setText
            )

            // Ticket holder
            observeInViewLifecycle(viewModel.ticketHolderName, tvTicketHolder::setText)
            observeInViewLifecycle(
                viewModel.isTicketActive.map { isActive ->
                    context.getColor(if (isActive) R.color.solidBlue_50 else android.R.color.darker_gray)
                }
            ) { color ->
                tvTicketHolder.setTextColor(color)
            }

            // Deutschlandticket info
            observeInViewLifecycle(viewModel.isDTicketInfoVisible, (dticketInfoContainer::isVisible)::set)
            observeInViewLifecycle(viewModel.dTicketInfoText, dticketInfoText::setText)
            observeInViewLifecycle(viewModel.isDTicketInfoCtaVisible, (dticketInfoCta::isVisible)::set)
            observeInViewLifecycle(viewModel.dTicketInfoCtaText, dticketInfoCta::setText)
            // Reads the action at click time; if there is no action, the click does nothing.
            dticketInfoCta.setOnClickListener {
                viewModel.subscriptionAction.value?.let {
                    handleAction(it)
                }
            }
            // Every emission shows or hides the first menu item and reinstalls its click listener;
            // the item starts hidden until this first fires.
            observeInViewLifecycle(viewModel.isTransferable) { isTransferable ->
                updateOverflowMenu(isTransferable)
            }

            // Shown only when isCancelAvailable is explicitly false, this explains that the
            // cancelling window has ended; the dialog offers only a dismiss button.
            btnCancelInfo.setOnClickListener {
                RMVAlertDialogFragment.show(parentFragmentManager) {
                    imageResId = R.drawable.ic_icon_24_alert
                    imageHeight = resources.getDimensionPixelSize(R.dimen.spacing_36)
                    imageTintList = resources.getColorStateList(R.color.solidBlue_50, null)

                    title = getString(DesignR.string.my_ticket_details_ticket_canceling_window_ended_headline)
                    text = getString(DesignR.string.my_ticket_details_ticket_canceling_window_ended_paragraph)

                    addTertiaryButton(getString(R.string.cancel_cta))
                }
            }

            // Prices
            observeInViewLifecycle(viewModel.isTicketActive, (tvActiveTicketPrice::isVisible)::set)
            observeInViewLifecycle(viewModel.isTicketPast, (tvPastTicketPrice::isVisible)::set)

            // Ticket expired info
            observeInViewLifecycle(viewModel.isExpired) { isExpired ->
                tvTicketExpiredDate.isVisible = isExpired == true
            }
            // Comparing with false keeps the button hidden while the value is still null.
            observeInViewLifecycle(viewModel.isCancelAvailable) { isCancelAvailable ->
                btnCancelInfo.isVisible = isCancelAvailable == false
            }
            // Marks the primary button activated only when both flags are true; a null in either
            // counts as false.
            observeMergedInViewLifecycle(
                viewModel.isCancellation,
                viewModel.isSubscription
            ) { isCancellation, isSubscription ->
                btnPrimaryAction.isActivated = isCancellation == true && isSubscription == true
            }
            observeInViewLifecycle(viewModel.ticketExpiredDate, tvTicketExpiredDate::setText)

            // Connection
            observeInViewLifecycle(viewModel.isConnectionInfoVisible, (connectionInfoContainer::isVisible)::set)
            observeInViewLifecycle(viewModel.ticketFrom, tvTicketFrom::setText)
            observeInViewLifecycle(viewModel.ticketTo, tvTicketTo::setText)

            // Validity
            observeInViewLifecycle(viewModel.isValidForVisible, (validForContainer::isVisible)::set)
            // Month names use the first configured locale. The Berlin time zone keeps the shown
            // month stable on devices in other zones, where a timestamp at midnight on the first
            // of a month in Berlin would otherwise fall on the previous month.
            val locale = context.resources.configuration.locales[0]
            val format = SimpleDateFormat("MMMM yyyy", locale)
            format.timeZone = TimeZone.getTimeZone("Europe/Berlin")
            // A null month clears the toolbar subtitle.
            observeInViewLifecycle(viewModel.validMonth) { validMonth ->
                toolbar.subtitle = validMonth?.let { format.format(it) }
            }

            // Tariff info and terms
            observeInViewLifecycle(viewModel.isTariffInfoVisible, (tvTariffInfo::isVisible)::set)
            observeInViewLifecycle(viewModel.tariffInfo, tvTariffInfo::setText)
            observeInViewLifecycle(viewModel.termsAndConditions, tvTC::setText)
            observeInViewLifecycle(viewModel.issuedAt, tvIssueAt::setText)

            // Route button
            observeInViewLifecycle(viewModel.isRoutesForTicketVisible, (btnRoutesForTicket::isVisible)::set)
            // The planner is opened with viewModel.destination.
            btnRoutesForTicket.setOnClickListener {
                showRoutesForTicket()
            }

            // Primary action button
            observeInViewLifecycle(viewModel.primaryActionText, btnPrimaryAction::setText)
            observeInViewLifecycle(viewModel.isPrimaryActionEnabled, btnPrimaryAction::setEnabled)
            // handlePrimaryAction decides among transfer, cancel, restart and rebuy based on state
            // read at click time.
            btnPrimaryAction.setOnClickListener {
                handlePrimaryAction()
            }

            observeInViewLifecycle(viewModel.isTermsVisible) { isTermsVisible ->
                tvTC.isVisible = isTermsVisible == true
            }

            // Fade in the title based on scroll position
            scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
                tabTitle.alpha =
                    (scrollView.scrollY.toFloat() / (tabTitle.measuredHeight / 2)).coerceIn(0f, 1f)
            })
        }
    }

    /**
     * CANCEL asks for confirmation first, RESTART and WITHDRAW act at once, and any other value is
     * ignored.
     */
    fun handleAction(action: MyTicketsViewModel.SubscriptionAction) {
        when (action) {
            MyTicketsViewModel.SubscriptionAction.CANCEL -> {
                RMVAlertDialogFragment.show(parentFragmentManager) {
                    imageResId = R.drawable.ic_icon_24_alert
                    imageHeight = resources.getDimensionPixelSize(R.dimen.spacing_36)
                    imageTintList = resources.getColorStateList(R.color.solidBlue_50, null)

                    title = getString(R.string.cancel_subscription_dialog_headline)
                    titleAlignment = 2
                    // A missing cancel text gives an empty dialog body rather than a failure.
                    text = viewModel.cancelSubscriptionText ?: ""
                    textAlignment = 2

                    // Only the primary button actually cancels; the tertiary one just closes the
                    // dialog.
                    addPrimaryButton(
                        getString(R.string.cancel_subscription_cta),
                        onClick = { cancelSubscription() }
                    )

                    addTertiaryButton(getString(R.string.cancel_cta))
                }
            }
            MyTicketsViewModel.SubscriptionAction.RESTART -> {
                restartPurchase()
            }
            MyTicketsViewModel.SubscriptionAction.WITHDRAW -> {
                withdrawTicket()
            }
            else -> Unit
        }
    }

    /**
     * cancel a running subscription
     */
    private fun cancelSubscription() {
        // Loading starts before the coroutine is launched, so the indicator appears at once.
        // runCatching captures any failure, so stop is always reached.
        loadingStateService.start(this)

        lifecycleScope.launch {
            val result = runCatching {
                viewModel.cancelSubscription()
            }

            loadingStateService.stop()

            // Both the toast and the tracked event wait for the cancel call to return without
            // throwing; any other failure shows a not-cancelled warning.
            result.onSuccess {
                view?.let { view ->
                    ToastNotification.showInfoFromResources(
                        view,
                        R.string.notification_subsription_cancelled_headline,
                        R.string.notification_subsription_cancelled_paragraph,
                    )
                }

                tracker.track(TrackingEvent.DTICKET_CANCELLED)
            }.onFailure { error ->
                if (error is CancellationException) throw error

                view?.let { view ->
                    ToastNotification.showWarningFromResources(
                        view,
                        R.string.notification_subsription_not_cancelled_headline,
                        R.string.notification_subsription_not_cancelled_paragraph,
                    )
                }
            }
        }
    }

    /**
     * navigate to refund or cancellation
     */
    fun withdrawTicket() {
        // Navigation errors are swallowed; NavController throws when the current destination has
        // no such action, for example after a fast double tap.
        runCatching {
            findNavController().navigate(
                MyTicketDetailsDirections.toTicketRefundOrCancel(
                    viewModel.ticketId,
                    viewModel.subscriptionId,
                    viewModel.subscriptionType
                )
            )
        }
    }

    private fun onRefundOrCancel() {
        // Passes -1L and UNKNOWN so the refund-or-cancel screen treats the ticket as having no
        // subscription.
        runCatching {
            findNavController().navigate(
                MyTicketDetailsDirections.toTicketRefundOrCancel(
                    viewModel.ticketId,
                    -1L,
                    SubscriptionType.UNKNOWN
                )
            )
        }
    }

    /**
     * The restart payload destructures in the order product, validity date, ticket holder. A
     * NoSuchElementException from findRestartProduct means no matching product was found.
     */
    private fun restartPurchase() {
        loadingStateService.start(this)

        lifecycleScope.launch {
            val result = runCatching {
                viewModel.findRestartProduct()
            }

            loadingStateService.stop()

            result.onSuccess { payload ->
                val (product, validForDate, ticketHolder) = payload

                // The purchase arguments must be saved before navigating, because the buy-ticket
                // route carries no arguments of its own.
                saveStatePurchaseArgsUseCase(PurchaseArgs(listOf(product), validForDate, ticketHolder))

                runCatching {
                    findNavController().navigate(MyTicketDetailsDirections.toBuyTicket())
                }
            }.onFailure { error ->
                if (error is CancellationException) throw error

                // Without a view no toast is possible, so the error is dropped; otherwise a
                // missing product gets the no-ticket-for-route message and anything else the
                // generic error toast.
                view?.let { view ->
                    if (error is NoSuchElementException) {
                        ToastNotification.showWarningFromResources(
                            view,
                            R.string.generic_error_header,
                            R.string.no_ticket_for_route_error,
                        )
                    } else {
                        ToastNotification.showError(view, error)
                    }
                }
            }
        }
    }

    fun showRoutesForTicket() {
        runCatching {
            findNavController().navigate(
                MyTicketDetailsDirections.toPlanner(viewModel.destination)
            )
        }
    }

    /**
     * Checks run in a fixed priority order. A ticket that is both transferable and cancellable is
     * transferred; one that is neither and has a Deutschland ticket product is restarted; every
     * other case tries a rebuy. The returned Job lets callers wait for or cancel the action.
     */
    fun handlePrimaryAction(): Job = lifecycleScope.launch {
        if (viewModel.isTransferable.value == true) {
            transferToDevice()
        } else if (viewModel.isCancelAvailable.value == true) {
            navigateAfterCancel()
        } else if (viewModel.productInfo.value?.toGroupId() == ProductInfo.GroupId.DEUTSCHLAND_TICKET) {
            restartPurchase()
        } else {
            buyTicket()
        }
    }

    /**
     * Loading is stopped before either toast, even when the transfer fails.
     */
    private suspend fun transferToDevice() {
        loadingStateService.start(this)

        val result = runCatching {
            viewModel.transferToDevice()
        }

        loadingStateService.stop()

        result.onSuccess {
            view?.let { view ->
                ToastNotification.showInfoFromResources(
                    view,
                    R.string.ticket_transfer_device_success_header,
                    R.string.ticket_transfer_device_success_paragraph,
                )
            }
        }.onFailure { error ->
            if (error is CancellationException) throw error

            // Once the view is gone no warning can be shown, so the failure is dropped.
            val view = view ?: return@onFailure

            // The code is empty unless the error is an ErrorResponseException whose response
            // carries an error code.
            val errorCode =
                (error as? ErrorResponse.ErrorResponseException)?.response?.error?.code ?: ""

            // The limit message is used for a GuideExcpt or the TICKET_MAX_TRANSFER code. For
            // example, an ErrorResponseException with that code gets the limit toast, while any
            // other exception gets the generic transfer warning.
            if (error !is GuideErrorResponse.GuideExcpt && errorCode != "TICKET_MAX_TRANSFER") {
                ToastNotification.showWarningFromResources(
                    view,
                    R.string.ticket_transfer_device_error_header,
                    R.string.ticket_transfer_device_error_paragraph,
                )
            } else {
                ToastNotification.showWarningFromResources(
                    view,
                    R.string.ticket_transfer_limit_error_header,
                    R.string.ticket_transfer_limit_error_paragraph,
                )
            }
        }
    }

    /**
     * The listener reads isRefundable, isCancellable and isRefundAmountPositive at click time, so
     * the menu receives current values; returning true marks the click as handled.
     */
    private fun updateOverflowMenu(isVisible: Boolean) {
        with(binding) {
            toolbar.menu.getItem(0).isVisible = isVisible

            toolbar.setOnMenuItemClickListener {
                runCatching {
                    findNavController().navigate(
                        MyTicketDetailsDirections.toOverflowMenu(
                            viewModel.isRefundable,
                            viewModel.isCancellable,
                            viewModel.isRefundAmountPositive
                        )
                    )
                }
                true
            }
        }
    }

    private suspend fun buyTicket() {
        val result = runCatching {
            // A failed check throws IllegalStateException before loading starts, which lands in
            // onFailure and is shown as an error toast; stop is still called afterwards.
            check(viewModel.canBuy()) { "can't buy" }

            loadingStateService.start(this)

            viewModel.findRebuyProduct()
        }

        loadingStateService.stop()

        result.onSuccess { payload ->
            if (payload == null) {
                view?.let { view ->
                    ToastNotification.showWarningFromResources(
                        view,
                        R.string.generic_error_header,
                        R.string.no_ticket_for_route_error,
                    )
                }
            } else {
                // The rebuy payload destructures in the order product, ticket holder, validity
                // date; both are handed to PurchaseArgs in its own argument order.
                val (product, ticketHolder, validForDate) = payload

                // Failures while saving the arguments or navigating are swallowed without any
                // message.
                runCatching {
                    saveStatePurchaseArgsUseCase(PurchaseArgs(listOf(product), validForDate, ticketHolder))

                    findNavController().navigate(MyTicketDetailsDirections.toBuyTicket())
                }
            }
        }.onFailure { error ->
            if (error is CancellationException) throw error

            view?.let { view -> ToastNotification.showError(view, error) }
        }
    }

    /**
     * On success the confirmation toast is shown and the resend is tracked.
     */
    private suspend fun sendReceipt(email: String) {
        loadingStateService.start(this)

        val result = runCatching {
            viewModel.sendReceipt(email)
        }

        loadingStateService.stop()

        result.onSuccess {
            view?.let { view ->
                ToastNotification.showInfoFromResources(
                    view,
                    R.string.send_receipt_success_header,
                    R.string.send_receipt_success_paragraph,
                )
            }

            tracker.track(TrackingEvent.RESEND_RECEIPT)
        }.onFailure { error ->
            if (error is CancellationException) throw error

            // On failure the dialog reopens with the typed address and an input error, so the user
            // can correct it and retry.
            showSendReceiptDialog(email, true)
        }
    }

    /**
     * Called with no arguments from the overflow menu, the dialog opens empty and without an error
     * hint. sendReceipt calls it again with the previous address after a failure.
     */
    fun showSendReceiptDialog(initialEmail: String? = null, showInputError: Boolean = false) {
        RMVAlertDialogFragment.show(parentFragmentManager) {
            imageResId = R.drawable.ic_icon_24_alert
            imageHeight = resources.getDimensionPixelSize(R.dimen.spacing_36)
            imageTintList = resources.getColorStateList(R.color.solidBlue_50, null)

            title = getString(R.string.overflow_send_receipt_again_header)
            text = getString(R.string.overflow_send_receipt_again_paragraph)

            input = RMVAlertDialogFragment.Input(
                getString(R.string.email_placeholder),
                initialEmail,
                if (showInputError) getString(R.string.input_error) else null,
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            )

            addPrimaryButton(
                getString(R.string.overflow_send_receipt_again_cta),
                onClick = {
                    lifecycleScope.launch {
                        // The address is read when the button is clicked; missing input is sent as
                        // an empty string.
                        sendReceipt(input?.text.orEmpty())
                    }
                }
            )
        }
    }

    /**
     * Navigation to the refund-or-cancel screen happens only after cancelTicket returns, with -1L
     * and UNKNOWN marking the absence of a subscription; failures show an error toast instead.
     */
    private suspend fun navigateAfterCancel() {
        loadingStateService.start(this)

        val result = runCatching {
            viewModel.cancelTicket()
        }

        loadingStateService.stop()

        result.onSuccess {
            runCatching {
                findNavController().navigate(
                    MyTicketDetailsDirections.toTicketRefundOrCancel(viewModel.ticketId, -1L, SubscriptionType.UNKNOWN)
                )
            }
        }.onFailure { error ->
            if (error is CancellationException) throw error

            view?.let { view -> ToastNotification.showError(view, error) }
        }
    }

    companion object
}
