/*
 * Shows the details of a running vehicle usage: it binds many view model LiveData streams to the
 * views of one layout and sends pause, resume and end actions through viewModel.cancelBooking with
 * an action name. Ending a ride either ends the usage at once without a location or first resolves
 * the device position and opens BookingMapFragment. The map screen's result, registered in
 * onAttach, then ends the usage at the returned location. The click handlers and the position
 * callback share usingCurrentPosition and viewModel.endRideInProgress. A refresh starts when the
 * content is attached and its job is cancelled in onPause.
 */
package talnolor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.map
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import de.talnolor.android.R
import de.talnolor.android.R.layout
import de.talnolor.android.R.string
import de.talnolor.app.dataflow.FragmentResultManager
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.proxy.location.INeedStation
import de.talnolor.spf.service.GeoLocation
import de.talnolor.spf.ui.BookingStatusView
import de.talnolor.spf.viewmodel.TierBookingDetailsViewModel
import de.talnolor.ui.view.OnlineImageView
import de.talnolor.utils.CurrentPositionResolver
import de.talnolor.utils.StringUtils
import de.talnolor.utils.UiUtils
import de.talnolor.utils.getDateString
import de.talnolor.utils.getTimeString
import de.talnolor.utils.livedata.BindingUtils
import de.talnolor.utils.livedata.observeEvent
import de.talnolor.utils.livedata.and
import de.talnolor.utils.livedata.multiMapLiveData
import de.talnolor.utils.livedata.observeNonNull
import de.talnolor.utils.millisToZonedDateTime

/**
 * Every view lookup that may be absent from the layout is typed nullable and bound only through
 * ?.let, so a missing view is skipped instead of failing.
 */
class TierBookingDetailsFragment : SpfMessageFragment() {

    // The view model store is shared per booking within the activity
    val viewModel3 = ViewModelLazy(
        TierBookingDetailsViewModel::class,
        { scopedViewModelStore(requireActivity(), this, viewModelKeyPrefix() + booking().key()) },
        UsageViewModelFactoryProducer(this)
    )

    /**
     * Written by the two location click paths before the position resolver starts, and read in the
     * resolver callback as the map's forceCurrentLocation flag: true from the end-ride button,
     * false from the map button.
     */
    var usingCurrentPosition = false

    /**
     * Lazy because it needs the activity and the permissions request, which exist only once the
     * fragment is attached; the callback can read positionResolver.value because the callback runs
     * only after the resolver has been built and started.
     */
    val positionResolver: Lazy<CurrentPositionResolver> = lazy {
        CurrentPositionResolver(
                requireActivity(),
                getPermissionsRequest()!!,
                null,
                INeedStation { currentLocation, _ ->
                    currentLocation?.let {
                        positionResolver.value.hideWaitDialog()
                        val forceCurrentLocation = usingCurrentPosition
                        // Service area filter of the first offer of the first order item; any
                        // missing step along the chain yields null, which is passed on to the map
                        // as is.
                        val region = viewModel
                            .orderData
                            .value
                            ?.orderResponseDto
                            ?.items
                            ?.firstOrNull()
                            ?.offer
                            ?.offerProperties
                            ?.serviceAreaFilter
                        createAppScope().changeView(BookingMapFragment.newInstance(
                            forceCurrentLocation,
                            "tier",
                            region
                        ), 1)
                    }
                    // Runs whether or not a location arrived, so the end-ride spinner hides and
                    // the end-ride button can show again.
                    viewModel.endRideInProgress.value = false
                },
                0
        )

    }

    init {
        markDefaultMenuActions()
    }

    override fun onContentAttached() {
        // Starts the periodic refresh each time the content is attached; onPause cancels it, so it
        // runs only while the screen is active.
        viewModel.startRefresh()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel.percentFormatter = BookingFormatter(requireContext())

        // The map screen hands back a GeoLocation, and the usage is ended at that point with the
        // END_USAGE action.
        val onFinishTrip: (GeoLocation) -> Unit = { location -> viewModel.cancelBooking(location, "END_USAGE") }
        FragmentResultManager.register(
            "BookingMapScreen.fragment_result",
            this,
            FinishTripResultListener(onFinishTrip)
        )
    }

    override fun onPause() {
        super.onPause()
        viewModel.refreshJob?.cancel()
        // Clears the reference after cancelling, so the view model no longer holds the finished
        // job.
        viewModel.refreshJob = null
    }

    override val viewModel: TierBookingDetailsViewModel
        get() = viewModel3.value

    override fun createContentView(inflater: LayoutInflater, layout1: ConstraintLayout): View {
        val view = inflater.inflate(layout.haf_screen_tier_booking_details, layout1, false)
        loadEntitlement()

        val refreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swiperefresh_msp_booking_details)
        val supplierIdText = view.findViewById<TextView?>(R.id.text_provider_vehicle_name)
        val bikeIdText = view.findViewById<TextView?>(R.id.text_tier_battery)
        val releaseNumberText = view.findViewById<TextView?>(R.id.text_tier_tariff)
        val priceText = view.findViewById<TextView>(R.id.text_msp_price)
        val timeStartText = view.findViewById<TextView?>(R.id.text_tier_time_start)
        val durationText = view.findViewById<TextView?>(R.id.text_tier_time_duration)
        val elapsedTimeText = view.findViewById<TextView?>(R.id.text_elapsed_time)
        val continueButton = view.findViewById<Button>(R.id.button_tier_continue)
        val pauseButton = view.findViewById<Button>(R.id.button_tier_pause)
        val pauseContinueProgress = view.findViewById<ProgressBar?>(R.id.progressbar_pause_continue)
        val endRideProgress = view.findViewById<ProgressBar?>(R.id.progressbar_end_ride)
        val endRideButton = view.findViewById<Button>(R.id.button_tier_end_ride)
        val errorGroup = view.findViewById<Group>(R.id.group_error)
        val retryButton = view.findViewById<Button>(R.id.button_error_retry)
        val footerView = view.findViewById<View?>(R.id.container_footer)
        val locationButton = view.findViewById<Button>(R.id.button_map)
        val mspPictureImage = view.findViewById<OnlineImageView>(R.id.image_msp)
        val contentLockView = view.findViewById<View?>(R.id.group_tier_lock_hint)
        val faqButton = view.findViewById<Button?>(R.id.button_msp_support)

        bindMoreButton(faqButton)

        val tutorialButton = view.findViewById<Button>(R.id.button_tutorial)
        viewModel.usageExtraLiveData.observe(viewLifecycleOwner, WebLinkBinder(tutorialButton, this@TierBookingDetailsFragment))

        val bookingStatusView = view.findViewById<BookingStatusView>(R.id.view_booking_status)
        viewModel.usagePropertiesData.observe(viewLifecycleOwner, BookingStatusBinder(bookingStatusView))

        // Main content shows only while actionsLiveData is true; the lock hint follows bikeInUse.
        view.findViewById<View?>(R.id.group_content)?.let { BindingUtils.bindVisibleOrGone(it, this, viewModel.actionsLiveData) }

        contentLockView?.let { BindingUtils.bindVisibleOrGone(it, this, viewModel.bikeInUse) }

        viewModel.imageLiveData.observe(viewLifecycleOwner, ImageViewUpdater(mspPictureImage, this))

        // Pull-to-refresh and the error retry button both just call viewModel.init().
        refreshLayout.setOnRefreshListener { onRefresh(this@TierBookingDetailsFragment) }
        viewModel.loadingState.observe(viewLifecycleOwner) {
            refreshLayout.isRefreshing = it!!
        }

        // Each operation error event shows one long toast; the event carries no payload.
        viewModel.operationErrorEvent.observeEvent(viewLifecycleOwner) { showErrorToast(view, it) }
        supplierIdText?.let { BindingUtils.bindText(it, this, viewModel.scooterTitle) }
        timeStartText?.let { BindingUtils.bindText(it, this, viewModel.startTimeText) }
        bikeIdText?.let { BindingUtils.bindText(it, this, viewModel.batteryPercent) }
        durationText?.let { BindingUtils.bindText(it, this, viewModel.remainingTimeLiveData) }
        releaseNumberText?.let { BindingUtils.bindText(it, this, viewModel.orderTitleLiveData) }
        elapsedTimeText?.let { BindingUtils.bindText(it, this, viewModel.timerLiveData) }
        viewModel.priceLiveData.observe(viewLifecycleOwner, TextSetter(priceText))

        // Combines usage state and cancelButtonLiveData through IsBookingActive, and drives the
        // elapsed time view and, combined with further conditions, the end-ride button and battery
        // text.
        val timeAndActive = multiMapLiveData(
            viewModel.usageStateLiveData,
            viewModel.cancelButtonLiveData,
            IsBookingActive
        )
        releaseNumberText?.let { BindingUtils.bindVisibility(it, this, viewModel.hasBookingId) }
        elapsedTimeText?.let { BindingUtils.bindVisibleOrGone(it, this, timeAndActive) }

        // The end-ride button shows only while the booking is active and no end is running:
        // tapping it sets endRideInProgress to true, the negation gives false, the button hides
        // and the end-ride spinner below shows instead.
        val endRideVisible = timeAndActive and viewModel.endRideInProgress.map(BooleanNegation)
        endRideButton?.let { BindingUtils.bindVisibility(it, this, endRideVisible) }

        timeStartText?.let { BindingUtils.bindVisibleOrGone(it, this, viewModel.timeStartVisible) }
        endRideButton?.let { BindingUtils.bindEnabled(it, this, viewModel.endLiveData) }
        footerView?.let { BindingUtils.bindVisibleOrGone(it, this, viewModel.hasOperationsLiveData) }
        endRideProgress?.let { BindingUtils.bindVisibleOrGone(it, this, viewModel.endRideInProgress) }

        // Battery text shows only for an active booking with a non-empty percent string; an empty
        // string hides it even while active.
        val batteryVisible = timeAndActive and viewModel.batteryPercent.map(NonEmptyStringPredicate)
        bikeIdText?.let { BindingUtils.bindVisibleOrGone(it, this, batteryVisible) }
        // Same two sources as timeAndActive but reduced with IsUsageBlocking. It controls the
        // price and, together with a non-empty remaining time, the duration text.
        val usageBlocking = multiMapLiveData(
            viewModel.usageStateLiveData,
            viewModel.cancelButtonLiveData,
            IsUsageBlocking
        )
        priceText?.let { BindingUtils.bindVisibleOrGone(it, this, usageBlocking) }
        val durationVisible = usageBlocking and (
            viewModel.remainingTimeLiveData.map(NonEmptyStringPredicate)
        )
        durationText?.let { BindingUtils.bindVisibleOrGone(it, this, durationVisible) }

        continueButton.setOnClickListener { onResumeClick(this@TierBookingDetailsFragment, it) }
        pauseButton.setOnClickListener { onPauseClick(this@TierBookingDetailsFragment, it) }
        BindingUtils.bindVisibleOrGone(pauseButton, this, viewModel.pauseLiveData)
        BindingUtils.bindVisibleOrGone(continueButton, this, viewModel.resumeLiveData)
        pauseContinueProgress?.let { BindingUtils.bindVisibleOrGone(it, this, viewModel.priceLiveDataSource) }
        // Error group visibility follows cancelButtonLiveData.
        viewModel.cancelButtonLiveData.observe(viewLifecycleOwner, GroupVisibilityAction(errorGroup))
        retryButton.setOnClickListener { onRetryClick(this@TierBookingDetailsFragment, it) }
        endRideButton.setOnClickListener {
            onLocateClick(view, this@TierBookingDetailsFragment, it)
        }

        // The map button gets its click listener only once a non-null location value has been
        // emitted; before that a tap does nothing.
        viewModel.locationLiveData.observeNonNull(viewLifecycleOwner) { locations ->
            bindMapButton(
                    locationButton,
                    this@TierBookingDetailsFragment,
                    locations
            )
        }
        return view
    }

    private fun onRefresh(fragment: TierBookingDetailsFragment) {
        fragment.viewModel.init()
    }

    private fun onResumeClick(fragment: TierBookingDetailsFragment, clickedView: View) {
        // Resume and pause use the same operation call as ending a ride, with no location and a
        // different action name.
        fragment.viewModel.cancelBooking(null, "RESUME_USAGE")
    }

    private fun onPauseClick(fragment: TierBookingDetailsFragment, clickedView: View) {
        fragment.viewModel.cancelBooking(null, "PAUSE_USAGE")
    }

    private fun showErrorToast(view: View, it: Unit) {
        UiUtils.showToast(
                view.context,
                view.resources.getString(string.haf_xbook_error_operation),
                Toast.LENGTH_LONG
        )
    }

    private fun onRetryClick(fragment: TierBookingDetailsFragment, clickedView: View) {
        fragment.viewModel.init()
    }

    private fun onLocateClick(view: View, fragment: TierBookingDetailsFragment, clickedView: View) {
        val locationService = LocationServiceFactory.getLocationService(view.context)
        // With location on and permission granted, the position is resolved off the main thread
        // and the callback opens the map forced to the current position; otherwise the usage is
        // ended at once with no location.
        if (locationService.isLocationServiceEnabled && locationService.isLocationPermissionGranted) {
            fragment.viewModel.endRideInProgress.value = true
            fragment.usingCurrentPosition = true
            fragment.positionResolver.value.startOnNewThread()
        } else {
            fragment.viewModel.cancelBooking(
                null,
                "END_USAGE"
            )
        }
    }

    private fun bindMapButton(button: Button, fragment: TierBookingDetailsFragment, locations: UsageViewModel.RouteLocations) {
        button.setOnClickListener { onLocateRequest(fragment, it) }
    }

    /**
     * Unlike the end-ride path this neither checks location service nor permission, and sets
     * usingCurrentPosition false, so the map opens without forcing the current position.
     */
    private fun onLocateRequest(fragment: TierBookingDetailsFragment, clickedView: View) {
        fragment.viewModel.endRideInProgress.value = true
        fragment.usingCurrentPosition = false
        fragment.positionResolver.value.startOnNewThread()
    }

    override fun onPermissionsResult(permissions: Map<String, Boolean>) {
        // Passes permission results to the resolver as a mutable copy, so it can continue or stop
        // the pending position request.
        positionResolver.value.onPermissionStateChange(permissions.toMutableMap())
    }

    /**
     * Supplies the view model with date/time and duration texts for booking values.
     */
    class BookingFormatter(context: Context) : PercentFormatter(context) {

        override fun passThrough(s: String?): String {
            // Reads the string as epoch milliseconds and formats it as short date plus time; null
            // or a non-numeric string such as "abc" gives an empty string.
            return s?.toLongOrNull()?.let { it.millisToZonedDateTime() }?.let {
                context.getString(
                        string.haf_xbook_booking_datetime,
                        it.getDateString(context, shortFormat = true),
                        it.getTimeString(context)
                )
            } ?: ""
        }

        override fun formatNumber(integer: Int?): String? {
            // Formats a minute count as a normal-style duration inside the booking duration text;
            // a null input stays null.
            return integer?.let { context.getString(string.haf_xbook_booking_duration, StringUtils.formatDurationMinutes(context, it, StringUtils.DurationFormatType.NORMAL)) }
        }
    }

}
