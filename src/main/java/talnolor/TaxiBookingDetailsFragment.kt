/*
 * Shows the details of one taxi booking. createContentView inflates the layout and binds each view
 * to LiveData, taken from TaxiBookingDetailsViewModel and from a TaxiBindings built on the view
 * model's orderData. Most detail rows are visible only while actionsLiveData is true and their own
 * text is non-empty. Swipe refresh, the retry button and the refresh menu action all call
 * viewModel.init(). The cancel button opens a confirmation dialog whose positive button launches a
 * BookingCoroutine for the first order item's booking id; its outcome returns through cancelEvent
 * as a success or failure dialog. Periodic refresh starts in onContentAttached, and its job is
 * cancelled in onPause.
 */
package talnolor

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.talnolor.android.R
import de.talnolor.app.menu.actions.RefreshMenuAction
import de.talnolor.spf.service.OperationDto
import de.talnolor.spf.ui.BookingStatusView
import de.talnolor.spf.viewmodel.TaxiBookingDetailsViewModel
import de.talnolor.utils.getDateString
import de.talnolor.utils.getTimeString
import de.talnolor.utils.livedata.BindingUtils
import de.talnolor.utils.livedata.and
import de.talnolor.utils.livedata.observeEvent
import de.talnolor.utils.livedata.observeNonNull
import de.talnolor.utils.livedata.or
import de.talnolor.utils.millisToZonedDateTime
import kotlin.jvm.internal.Ref
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class TaxiBookingDetailsFragment : SpfMessageFragment() {

    /**
     * The factory needs requireActivity(), so the view model must first be accessed while the
     * fragment is attached to an activity.
     */
    override val viewModel: TaxiBookingDetailsViewModel by viewModels {
        SpfViewModelFactory(requireActivity().application, serviceContext)
    }

    var bookingState: BookingState? = null

    /**
     * Runs at construction, so the menu actions are registered before any view exists. The refresh
     * action calls refreshViewModel, which re-runs viewModel.init().
     */
    init {
        markDefaultMenuActions()
        addMenuAction(
            RefreshMenuAction(15) { refreshViewModel(this) }.setShowAsActionIfRoom(false)
        )
    }

    override fun createContentView(
        inflater: LayoutInflater,
        layout: ConstraintLayout
    ): View {
        // attachToRoot is false because the caller receives this view and places it into the
        // layout.
        val view = inflater.inflate(R.layout.haf_screen_taxi_booking_details, layout, false)
        loadEntitlement()

        val groupBookingActions =
            view.findViewById<Group>(R.id.group_booking_details)
        val swipeRefresh =
            view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_booking_details)
        val cancelButton = view.findViewById<Button>(R.id.button_xbook_cancel_booking)
        val cancelProgressView = view.findViewById<View>(R.id.progress_xbook_cancel_booking)
        val hqAddressTextView =
            view.findViewById<TextView>(R.id.text_xbook_booking_hq_address)
        val bookingNumberTextView =
            view.findViewById<TextView>(R.id.text_xbook_booking_number)
        // Uses the same id as bookingDateTimeTextView below, so both names point to one TextView.
        // Its text is written by OrderDateBinder and BookingDateBinder and cleared on error, and
        // its visibility is bound separately further down.
        val bookingDateTextView = view.findViewById<TextView>(R.id.text_booking_date)
        val startTextView = view.findViewById<TextView>(R.id.text_start)
        val targetTextView = view.findViewById<TextView>(R.id.text_target)
        val bookingOptionsTextView =
            view.findViewById<TextView>(R.id.text_xbook_booking_options)
        val bookingMessageHeaderTextView =
            view.findViewById<TextView>(R.id.text_xbook_booking_message_header)
        val bookingMessageTextView =
            view.findViewById<TextView>(R.id.text_xbook_booking_message)
        val groupError = view.findViewById<Group>(R.id.group_error)
        val buttonErrorRetry = view.findViewById<Button>(R.id.button_error_retry)
        val bookingStateView = view.findViewById<BookingStatusView>(R.id.view_booking_status)

        val priceTextView = view.findViewById<TextView>(R.id.text_booking_price)
        val bookingDateTimeTextView = view.findViewById<TextView>(R.id.text_booking_date)
        val footerContainer = view.findViewById<View>(R.id.container_footer)
        val mapButton = view.findViewById<Button>(R.id.button_map)

        bindMoreButton(view.findViewById<Button>(R.id.button_msp_support))
        val contactButton = view.findViewById<Button>(R.id.button_tutorial)

        // Each observer below is scoped to viewLifecycleOwner, so it stops when the view is
        // destroyed, and a fresh set is added on the next createContentView.
        viewModel.usageExtraLiveData.observe(viewLifecycleOwner, WebLinkBinder(contactButton, this))

        viewModel.orderData.observe(viewLifecycleOwner, OrderDateBinder(this, bookingDateTimeTextView))

        priceTextView?.let { BindingUtils.bindText(it, this, viewModel.priceText) }

        viewModel.usagePropertiesData.observe(viewLifecycleOwner, BookingStatusBinder(bookingStateView))

        // On an error event, clears the price and date texts and switches the status view to its
        // error rendering.
        viewModel.errorEvent.observeEvent(viewLifecycleOwner) {
            resetBookingViews(priceTextView, bookingDateTimeTextView, bookingStateView, this, it)
        }

        viewModel.loadingState.observe(viewLifecycleOwner, SwipeRefreshUpdater(swipeRefresh))

        // The error group follows cancelButtonLiveData, and the status view is shown whenever
        // either that or actionsLiveData is true.
        groupError?.let { BindingUtils.bindVisibleOrGone(it, this, viewModel.cancelButtonLiveData) }
        groupBookingActions?.let { BindingUtils.bindVisibleOrGone(it, this, viewModel.actionsLiveData) }
        bookingStateView?.let {
            BindingUtils.bindVisibleOrGone(
                it,
                this,
                viewModel.actionsLiveData or viewModel.cancelButtonLiveData
            )
        }
        // Visibility only: the cancel progress view follows priceLiveDataSource, the cancel button
        // follows cancelLiveData, and the footer follows usageTextLiveData.
        cancelProgressView?.let { BindingUtils.bindVisibleOrGone(it, this, viewModel.priceLiveDataSource) }
        cancelButton?.let { BindingUtils.bindVisibleOrGone(it, this, viewModel.cancelLiveData) }
        footerContainer?.let { BindingUtils.bindVisibleOrGone(it, this, viewModel.usageTextLiveData) }

        // Built anew on every createContentView call. It derives the address, option, message and
        // cancellation-date streams from orderData.
        val taxiBindings = TaxiBindings(requireContext(), viewModel.orderData)
        taxiBindings.bookingCancellationDateLiveData.observe(
            viewLifecycleOwner,
            BookingDateBinder(this, bookingDateTimeTextView)
        )
        // The date row needs actions to be visible and a non-blank cancellation date. A value of "
        // " hides it, whereas the address and number rows below use isNullOrEmpty, so "  " would
        // still show them.
        bookingDateTextView?.let {
            BindingUtils.bindVisibleOrGone(
                it,
                this,
                viewModel.actionsLiveData and taxiBindings.bookingCancellationDateLiveData.map { value: String? ->
                    !value.isNullOrBlank()
                }
            )
        }

        hqAddressTextView?.let {
            BindingUtils.bindVisibleOrGone(
                it,
                this,
                viewModel.actionsLiveData and taxiBindings.hqAddressLiveData.map { value: String? ->
                    !value.isNullOrEmpty()
                }
            )
        }
        bookingNumberTextView?.let {
            BindingUtils.bindVisibleOrGone(
                it,
                this,
                viewModel.actionsLiveData and viewModel.bookingNumberText.map { value: String? ->
                    !value.isNullOrEmpty()
                }
            )
        }

        // Text bindings are kept apart from the visibility bindings above, so a row may hold text
        // while it is hidden.
        hqAddressTextView?.let { BindingUtils.bindText(it, this, taxiBindings.hqAddressLiveData) }
        bookingNumberTextView?.let { BindingUtils.bindText(it, this, viewModel.bookingNumberText) }

        startTextView?.let { BindingUtils.bindText(it, this, taxiBindings.orderAddressFirstLiveData) }
        targetTextView?.let { BindingUtils.bindText(it, this, taxiBindings.orderAddressSecondLiveData) }
        bookingOptionsTextView?.let { BindingUtils.bindText(it, this, taxiBindings.optionsString) }
        bookingMessageTextView?.let { BindingUtils.bindText(it, this, taxiBindings.messageString) }

        // Header and message share the same visibility source
        val messageVisible = taxiBindings.showMessageLiveData and viewModel.actionsLiveData
        bookingMessageTextView?.let { BindingUtils.bindVisibleOrGone(it, this, messageVisible) }
        bookingMessageHeaderTextView?.let { BindingUtils.bindVisibleOrGone(it, this, messageVisible) }

        // Swipe refresh and the error retry button both re-run viewModel.init(), just like the
        // refresh menu action.
        swipeRefresh.setOnRefreshListener { onRefreshRequested(this) }

        buttonErrorRetry.setOnClickListener { onRetryClicked(this, it) }
        // Tapping cancel only asks for confirmation; the booking is cancelled from the dialog's
        // positive button.
        cancelButton.setOnClickListener { onCancelButtonClicked(this, it) }
        // Each cancel result is consumed once as an event and shown as a success or failure
        // message.
        viewModel.cancelEvent.observeEvent(viewLifecycleOwner) {
            showCancelResult(this, it)
        }

        // Called for each non-null location, replacing the map button's click listener so it
        // always opens the latest route.
        viewModel.locationLiveData.observeNonNull(viewLifecycleOwner) {
            bindMapButton(mapButton, this, it)
        }
        return view
    }

    /**
     * Shows a dialog with a single OK button, whose handler does nothing beyond closing it.
     */
    fun showMessage(messageResId: Int) {
        AlertDialog.Builder(requireActivity())
            .setMessage(messageResId)
            .setNegativeButton(R.string.haf_ok, ::onOkClicked)
            .show()
    }

    /**
     * Only the positive button acts; back and dismiss run empty handlers and simply close the
     * dialog.
     */
    fun showCancelConfirmation() {
        AlertDialog.Builder(requireActivity())
            .setMessage(R.string.haf_xbook_cancel_taxi_booking_confirmation_message)
            .setPositiveButton(R.string.haf_xbook_booking_cancel) { dialogInterface, clickId ->
                cancelBooking(this, dialogInterface, clickId)
            }
            .setNegativeButton(R.string.haf_back, ::onBackClicked)
            .setOnDismissListener(::onDismissed)
            .show()
    }

    override fun onPause() {
        super.onPause()
        // Cancels the running refresh job and drops the reference; onContentAttached
        // starts refresh again.
        viewModel.run {
            refreshJob?.let { it.cancel() }
            refreshJob = null
        }
    }

    override fun onContentAttached() {
        viewModel.startRefresh()
    }

    companion object {

        private fun refreshViewModel(fragment: TaxiBookingDetailsFragment) {
            fragment.viewModel.init()
        }

        private fun onDismissed(dialogInterface: DialogInterface) {}

        private fun onBackClicked(dialogInterface: DialogInterface, clickId: Int) {}

        private fun onOkClicked(dialogInterface: DialogInterface, clickId: Int) {}

        /**
         * Wraps a "CANCEL" operation in an SpfOperationUpdater and hands it, with two Ref holders
         * for the outcome, to a BookingCoroutine in the view model's scope. No coroutine starts if
         * orderData has no value, the order has no items, or the first item has no booking id.
         */
        private fun cancelBooking(
            fragment: TaxiBookingDetailsFragment,
            dialogInterface: DialogInterface,
            clickId: Int
        ) {
            val usageViewModel = fragment.viewModel
            val operation = OperationDto("CANCEL")
            val operationType = operation.operation
            val operationUpdater = SpfOperationUpdater(usageViewModel, operation)
            // These holders are shared with BookingCoroutine for its success flag and result;
            // nothing in this method reads them afterwards.
            val succeeded = Ref.BooleanRef()
            val result = Ref.ObjectRef<Any?>()

            // Cancel the booking of the first order item, if it has a booking id
            usageViewModel.orderData.value?.let { order ->
                order.orderResponseDto.items.firstOrNull()
                    ?.bookingInformation?.bookingId?.let { id ->
                        usageViewModel.viewModelScope.launch(
                            block = BookingCoroutine(usageViewModel, operationType, operationUpdater, id, succeeded, result)
                        )
                    }
            }
        }

        private fun onCancelButtonClicked(fragment: TaxiBookingDetailsFragment, it: View) {
            fragment.showCancelConfirmation()
        }

        private fun onRetryClicked(fragment: TaxiBookingDetailsFragment, it: View) {
            fragment.viewModel.init()
        }

        /**
         * Parses isoDate to epoch millis, converts that to a zoned date-time, and formats it as a
         * weekday date plus a time through haf_xbook_booking_datetime. If isoDate is null or
         * parsing gives null, the text is set to an empty string.
         */
        fun bindBookingDateText(
            fragment: TaxiBookingDetailsFragment,
            textView: TextView,
            isoDate: String?
        ) {
            val instant = isoDate?.let { SpfServiceUtils.parseDateToEpochMillis(it) }?.millisToZonedDateTime()
            val bookingDate =
                instant?.run {
                    textView.context.run {
                        getString(R.string.haf_xbook_booking_datetime,
                            getDateString(this, includeWeekDay = true),
                            getTimeString(this)
                        )
                    }
                }.orEmpty()
            textView.text = bookingDate
        }

        /**
         * Clears the price and date texts. The status view is redrawn by a
         * TaxiBookingStatePresenter from a UsageData whose only non-null value is "ERROR".
         */
        private fun resetBookingViews(
            priceTextView: TextView?,
            bookingDateTextView: TextView?,
            bookingDateState: BookingStatusView?,
            fragment: TaxiBookingDetailsFragment,
            errorMessage: String?
        ) {
            priceTextView?.text = ""
            bookingDateTextView?.text = ""
            bookingDateState?.run {
                TaxiBookingStatePresenter(this).bindUsage(UsageData(null, null, "ERROR", null))
            }
        }

        private fun bindMapButton(
            button: Button,
            fragment: TaxiBookingDetailsFragment,
            mapParams: UsageViewModel.RouteLocations
        ) {
            // Captures mapParams, so each new location needs a new listener, as the observer in
            // createContentView provides.
            button.setOnClickListener { openMap(fragment, mapParams, it) }
        }

        /**
         * Passes false, a fixed provider key, the route's subtitle, origin and destination to
         * BookingMapFragment, and switches to it through the app scope's changeView with 7.
         */
        private fun openMap(fragment: TaxiBookingDetailsFragment, mapParams: UsageViewModel.RouteLocations, it: View) {
            // The booking map opens on the screen's navigation.
            fragment.createAppScope().changeView(
                BookingMapFragment.newInstance(
                    false,
                    "taxi_deutschland",
                    mapParams.subtitle,
                    mapParams.origin,
                    mapParams.destination
                ),
                7
            )
        }

        private fun onRefreshRequested(fragment: TaxiBookingDetailsFragment) {
            fragment.viewModel.init()
        }

        /**
         * Picks the success or failure string and shows it in showMessage's OK dialog.
         */
        private fun showCancelResult(fragment: TaxiBookingDetailsFragment, succeed: Boolean) {
            if (succeed) fragment.showMessage(R.string.haf_xbook_cancel_taxi_booking_succeed)
            else fragment.showMessage(R.string.haf_xbook_cancel_taxi_booking_failed)
        }
    }
}
