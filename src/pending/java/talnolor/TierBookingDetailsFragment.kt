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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import de.talnolor.android.R.id
import de.talnolor.android.R.layout
import de.talnolor.android.R.string
import de.talnolor.app.dataflow.FragmentResultManager
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.proxy.location.INeedStation
import de.talnolor.spf.service.GeoLocation
import de.talnolor.spf.ui.BookingStatusView
import de.talnolor.spf.viewmodel.TierBookingDetailsViewModel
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
 * Detail screen for one Tier booking. It binds view-model state to the layout and starts usage
 * actions: pause, resume and end ride.
 */
class TierBookingDetailsFragment : SpfMessageFragment() {

    // The view model store is shared per booking within the activity
    val viewModel3 = ViewModelLazy(
        TierBookingDetailsViewModel::class,
        { ScopedViewModelStore.get(requireActivity(), this, scopeKeyPrefix() + bookingArguments().scopeKey()) },
        { navComponent.productViewModelFactory }
    )

    /**
     * Set just before the resolver starts and read when the location arrives: true when ending the
     * ride, false when only the map was requested.
     */
    var usingCurrentPosition = false

    val positionResolver = lazy {
        CurrentPositionResolver(
                requireActivity(),
                permissionsRequest,
                null,
                INeedStation { currentLocation, _ ->
                    currentLocation?.let {
                        dismissLoadingDialog()
                        // Captured at callback time, so the flag set by the most recent click
                        // decides the mode.
                        val forceCurrentLocation = usingCurrentPosition
                        // Every step is null-safe. A missing order, empty item list or absent
                        // region yields a null region rather than an exception.
                        val region = viewModel
                            .orderData
                            .value
                            ?.orderResponseDto
                            ?.orderItems
                            ?.firstOrNull()
                            ?.offer
                            ?.properties
                            ?.region
                        BookingMapFragment.newInstance(
                            forceCurrentLocation,
                            "tier",
                            region
                        )
                    }
                    // Runs on every callback, including a null location, so the progress state is
                    // always cleared once resolution finishes.
                    viewModel.endRideInProgress.value = false
                },
                0
        )

    }

    /**
     * Runs at construction, before the fragment is attached.
     */
    init {
        initScreen()
    }

    override fun onContentAttached() {
        viewModel.startAutoRefresh()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The formatter needs a context, so it is set on attach and replaced on each attach.
        viewModel.formatter = BookingFormatter(requireContext())

        // A location returned by the map screen ends the usage at that position.
        val onFinishTrip: (GeoLocation) -> Unit = { location -> viewModel.performUsageAction(location, "END_USAGE") }
        FragmentResultManager.register(
            "BookingMapScreen.fragment_result",
            this,
            FinishTripResultListener(onFinishTrip)
        )
    }

    override fun onPause() {
        super.onPause()
        // Clearing the reference pairs with startAutoRefresh in onContentAttached, so refreshing
        // stops while paused.
        viewModel.refreshJob?.cancel()
        viewModel.refreshJob = null
    }

    override val viewModel: TierBookingDetailsViewModel
        get() = viewModel3.value

    override fun createContentView(inflater: LayoutInflater, layout1: ConstraintLayout): View {
        val view = inflater.inflate(layout.haf_screen_tier_booking_details, layout1, false)
        loadEntitlement()

        // Views typed nullable may be absent from some layouts; their bindings are skipped through
        // ?.let.
        val refreshLayout = view.findViewById<SwipeRefreshLayout>(id.swiperefresh_msp_booking_details)
        val supplierIdText = view.findViewById<TextView?>(id.text_provider_vehicle_name)
        val bikeIdText = view.findViewById<TextView?>(id.text_tier_battery)
        val releaseNumberText = view.findViewById<TextView?>(id.text_tier_tariff)
        val priceText = view.findViewById<TextView>(id.text_msp_price)
        val timeStartText = view.findViewById<TextView?>(id.text_tier_time_start)
        val durationText = view.findViewById<TextView?>(id.text_tier_time_duration)
        val elapsedTimeText = view.findViewById<TextView?>(id.text_elapsed_time)
        val continueButton = view.findViewById<Button>(id.button_tier_continue)
        val pauseButton = view.findViewById<Button>(id.button_tier_pause)
        val pauseContinueProgress = view.findViewById<ProgressBar?>(id.progressbar_pause_continue)
        val endRideProgress = view.findViewById<ProgressBar?>(id.progressbar_end_ride)
        val endRideButton = view.findViewById<Button>(id.button_tier_end_ride)
        val errorGroup = view.findViewById<Group>(id.group_error)
        val retryButton = view.findViewById<Button>(id.button_error_retry)
        val footerView = view.findViewById<View?>(id.container_footer)
        val locationButton = view.findViewById<Button>(id.button_map)
        val mspPictureImage = view.findViewById<ImageView>(id.image_msp)
        val contentLockView = view.findViewById<View?>(id.group_tier_lock_hint)
        val faqButton = view.findViewById<Button?>(id.button_msp_support)

        bindMoreButton(faqButton)

        val tutorialButton = view.findViewById<Button>(id.button_tutorial)
        viewModel.tutorialUrl.observe(viewLifecycleOwner, WebLinkBinder(tutorialButton, this@TierBookingDetailsFragment))

        val bookingStatusView = view.findViewById<BookingStatusView>(id.view_booking_status)
        viewModel.bookingStatus.observe(viewLifecycleOwner, BookingStatusBinder(bookingStatusView))

        view.findViewById<View?>(id.group_content)?.let { BindingUtils.bindVisibleOrGone(it, this, viewModel.contentVisible) }

        contentLockView?.let { BindingUtils.bindVisibleOrGone(it, this, viewModel.lockHintVisible) }

        viewModel.imageData.observe(viewLifecycleOwner, ImageViewBinder(mspPictureImage))

        refreshLayout.setOnRefreshListener { onRefresh(this@TierBookingDetailsFragment) }
        viewModel.refreshing.observe(viewLifecycleOwner) {
            // Throws if refreshing ever emits null.
            refreshLayout.isRefreshing = it!!
        }

        viewModel.errorEvent.observeEvent(viewLifecycleOwner) { showErrorToast(view, it) }
        supplierIdText?.let { BindingUtils.bindText(it, this, viewModel.vehicleName) }
        timeStartText?.let { BindingUtils.bindText(it, this, viewModel.batteryText) }
        bikeIdText?.let { BindingUtils.bindText(it, this, viewModel.battery) }
        durationText?.let { BindingUtils.bindText(it, this, viewModel.duration) }
        releaseNumberText?.let { BindingUtils.bindText(it, this, viewModel.tariff) }
        elapsedTimeText?.let { BindingUtils.bindText(it, this, viewModel.elapsed) }
        viewModel.price.observe(viewLifecycleOwner, TextViewBinder(priceText))

        // Combines booking state and time state; it gates the elapsed time, battery and end-ride
        // button.
        val timeAndActive = multiMapLiveData(
            viewModel.stateLiveData,
            viewModel.timeState,
            IsBookingActive
        )
        releaseNumberText?.let { BindingUtils.bindVisibility(it, this, viewModel.activeVisibility) }
        elapsedTimeText?.let { BindingUtils.bindVisibleOrGone(it, this, timeAndActive) }

        // Hidden while an end-ride request is in progress, so the user cannot start a second one.
        // The progress bar is bound to the same flag.
        val endRideVisible = and(timeAndActive, viewModel.endRideInProgress map BooleanNegation)
        endRideButton?.let { BindingUtils.bindVisibility(it, this, endRideVisible) }

        timeStartText?.let { BindingUtils.bindVisibleOrGone(it, this, viewModel.timeStartVisible) }
        endRideButton?.let { BindingUtils.bindEnabled(it, this, viewModel.endRideEnabled) }
        footerView?.let { BindingUtils.bindVisibleOrGone(it, this, viewModel.footerVisible) }
        endRideProgress?.let { BindingUtils.bindVisibleOrGone(it, this, viewModel.endRideInProgress) }

        // Battery shows only while active and when the battery text is non-empty.
        val batteryVisible = and(timeAndActive, viewModel.battery map NonEmptyStringPredicate)
        bikeIdText?.let { BindingUtils.bindVisibleOrGone(it, this, batteryVisible) }
        val usageBlocking = multiMapLiveData(
            viewModel.stateLiveData,
            viewModel.timeState,
            IsUsageBlocking
        )
        // Price and duration show only while usage is blocking. Duration also needs non-empty
        // text.
        priceText?.let { BindingUtils.bindVisibleOrGone(it, this, usageBlocking) }
        val durationVisible = and(
            usageBlocking,
            viewModel.duration map NonEmptyStringPredicate3
        )
        durationText?.let { BindingUtils.bindVisibleOrGone(it, this, durationVisible) }

        continueButton.setOnClickListener { onResumeClick(this@TierBookingDetailsFragment, it) }
        pauseButton.setOnClickListener { onPauseClick(this@TierBookingDetailsFragment, it) }
        BindingUtils.bindVisibleOrGone(pauseButton, this, viewModel.pauseVisible)
        BindingUtils.bindVisibleOrGone(continueButton, this, viewModel.resumeVisible)
        pauseContinueProgress?.let { BindingUtils.bindVisibleOrGone(it, this, viewModel.progressPause) }
        viewModel.timeState.observe(viewLifecycleOwner, GroupVisibilityBinder(errorGroup))
        retryButton.setOnClickListener { onRetryClick(this@TierBookingDetailsFragment, it) }
        // Ending a ride first tries to resolve the current position.
        endRideButton.setOnClickListener {
            onLocateClick(view, this@TierBookingDetailsFragment, it)
        }

        viewModel.locationData.observeNonNull(viewLifecycleOwner) { locations ->
            bindMapButton(
                    locationButton,
                    this@TierBookingDetailsFragment,
                    locations
            )
        }
        return view
    }

    private fun onRefresh(fragment: TierBookingDetailsFragment) {
        fragment.viewModel.refresh()
    }

    private fun onResumeClick(fragment: TierBookingDetailsFragment, clickedView: View) {
        fragment.viewModel.performUsageAction(null, "RESUME_USAGE")
    }

    private fun onPauseClick(fragment: TierBookingDetailsFragment, clickedView: View) {
        fragment.viewModel.performUsageAction(null, "PAUSE_USAGE")
    }

    private fun showErrorToast(view: View, it: Unit) {
        UiUtils.showToast(
                view.context,
                view.resources.getString(string.haf_xbook_error_operation),
                Toast.LENGTH_LONG
        )
    }

    private fun onRetryClick(fragment: TierBookingDetailsFragment, clickedView: View) {
        fragment.viewModel.refresh()
    }

    private fun onLocateClick(view: View, fragment: TierBookingDetailsFragment, clickedView: View) {
        val locationService = LocationServiceFactory.getLocationService(view.context)
        // Needs both an enabled location service and granted permission. Otherwise the usage ends
        // with no location.
        if (locationService.isLocationServiceEnabled && locationService.isLocationPermissionGranted) {
            fragment.viewModel.endRideInProgress.value = true
            fragment.usingCurrentPosition = true
            fragment.positionResolver.value.startOnNewThread()
        } else {
            fragment.viewModel.performUsageAction(
                null,
                "END_USAGE"
            )
        }
    }

    /**
     * Called on each non-null locations emission; each call replaces the previous click listener.
     */
    private fun bindMapButton(button: Button, fragment: TierBookingDetailsFragment, locations: UsageViewModel.RouteLocations) {
        button.setOnClickListener { onLocateRequest(fragment, it) }
    }

    private fun onLocateRequest(fragment: TierBookingDetailsFragment, clickedView: View) {
        // Hides the end-ride button until the resolver callback resets the flag.
        fragment.viewModel.endRideInProgress.value = true
        fragment.usingCurrentPosition = false
        fragment.positionResolver.value.startOnNewThread()
    }

    override fun onPermissionsResult(permissions: Map<String, Boolean?>) {
        // Reading value creates the resolver if it does not exist yet.
        positionResolver.value.onPermissionStateChange(permissions)
    }

    class BookingFormatter(context: Context) : PercentFormatter(context) {

        override fun formatDateTime(s: String?): String {
            // Expects epoch milliseconds as a string. Null or non-numeric input such as "abc"
            // gives an empty string.
            return s?.toLongOrNull()?.let { millisToZonedDateTime(it) }?.let {
                context.getString(
                        string.haf_xbook_booking_datetime,
                        it.getDateString(context, shortFormat = true),
                        it.getTimeString(context)
                )
            } ?: ""
        }

        override fun formatDuration(integer: Int?): String? {
            // Null minutes give null, not an empty string as formatDateTime does.
            return integer?.let { context.getString(string.haf_xbook_booking_duration, StringUtils.formatDurationMinutes(context, it, StringUtils.DurationFormatType.NORMAL)) }
        }
    }

}
