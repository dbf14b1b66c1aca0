/*
 * Shows the details of an ongoing bike booking and lets the user end, open, pause or resume it.
 * createContentView looks up the views and binds each one to LiveData of
 * NextbikeBookingDetailsViewModel, either through BindingUtils or through small observer classes.
 * Button clicks go to viewModel.unlockVehicle with an operation string, or to viewModel.init to
 * reload. Ending a ride first tries to get the current position: the lazy CurrentPositionResolver
 * reports to onLocationResult, and permission answers reach it through onPermissionsResult.
 * onAttach gives the view model a duration formatter before the content view is built.
 */
package talnolor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.proxy.location.INeedStation
import de.talnolor.spf.service.GeoLocation
import de.talnolor.spf.ui.BookingStatusView
import de.talnolor.spf.viewmodel.NextbikeBookingDetailsViewModel
import de.talnolor.ui.planner.view.FunctionObserver
import de.talnolor.utils.CurrentPositionResolver
import de.talnolor.utils.StringUtils
import de.talnolor.utils.UiUtils
import de.talnolor.utils.livedata.BindingUtils
import de.talnolor.utils.livedata.multiMapLiveData
import de.talnolor.utils.livedata.observeEvent
import de.talnolor.utils.livedata.observeNonNull
import de.talnolor.utils.livedata.or
import talnolor.UsageViewModel.RouteLocations

internal class NextbikeBookingDetailsFragment : SpfMessageFragment() {

    /**
     * Created on first access of viewModel, with the store from ViewModelFactoryLambda and the
     * factory from UsageViewModelFactoryProducer.
     */
    private val viewModelLazy = ViewModelLazy(
        NextbikeBookingDetailsViewModel::class,
        ViewModelFactoryLambda(this, this),
        UsageViewModelFactoryProducer(this)
    )
    /**
     * Lazy because requireActivity and getPermissionsRequest need an attached fragment. The
     * station callback drops its second argument and passes only the location on.
     */
    private val positionResolver = lazy {
        CurrentPositionResolver(requireActivity(), getPermissionsRequest()!!, null, INeedStation { location, _ -> onLocationResult(location) }, 0)
    }

    /**
     * Views looked up with a null check below may be missing from the layout; the others are used
     * directly and are expected to exist.
     */
    override fun createContentView(inflater: LayoutInflater, container: ConstraintLayout): View {
        markDefaultMenuActions()
        val root = inflater.inflate(R.layout.haf_screen_nextbike_booking_details, container, false)
        val swipeRefreshLayout = root.findViewById<SwipeRefreshLayout>(R.id.swiperefresh_nextbike_booking_details)

        val bikeNoView = root.findViewById<TextView>(R.id.text_nextbike_bike_no)
        val bikeTypeView = root.findViewById<TextView>(R.id.text_nextbike_bike_type)
        val tariffView = root.findViewById<TextView>(R.id.text_nextbike_tariff)
        val priceView = root.findViewById<TextView>(R.id.text_nextbike_price)
        val startTimeView = root.findViewById<TextView>(R.id.text_nextbike_start_time)
        val durationView = root.findViewById<TextView>(R.id.text_nextbike_duration)
        val counterView = root.findViewById<TextView>(R.id.text_nextbike_counter)
        val endRideButton = root.findViewById<Button>(R.id.button_nextbike_end_ride)
        val openBikeButton = root.findViewById<Button>(R.id.button_nextbike_open)
        val pauseButton = root.findViewById<Button>(R.id.button_pause)
        val resumeButton = root.findViewById<Button>(R.id.button_continue)
        val pauseResumeProgress = root.findViewById<View>(R.id.progressbar_pause_continue)

        val errorMessage = root.findViewById<Group>(R.id.group_error)
        val button_error_retry = root.findViewById<Button>(R.id.button_error_retry)
        val contentMessage = root.findViewById<LinearLayout>(R.id.container_nextbike_end_booking_hint)
        val nextbikeOperationProgress = root.findViewById<ProgressBar>(R.id.progressbar_nextbike_operation)
        val footerContainer = root.findViewById<View>(R.id.container_footer)
        val passengerRightsButton = root.findViewById<Button>(R.id.button_map)
        loadEntitlement()
        bindMoreButton(root.findViewById<Button>(R.id.button_msp_support))
        val tutorialButton = root.findViewById<Button>(R.id.button_tutorial)
        // The tutorial button and the booking status view are bound through observer classes, not
        // BindingUtils.
        viewModel.usageExtraLiveData.observe(
            viewLifecycleOwner,
            Observer(TutorialButtonBinder(tutorialButton, this))
        )
        val bookingStatusView = root.findViewById<BookingStatusView>(R.id.view_booking_status)
        viewModel.usagePropertiesData.observe(
            viewLifecycleOwner,
            Observer(BookingStatusBinder(bookingStatusView))
        )
        val contentGroup = root.findViewById<View>(R.id.group_content)
        if (contentGroup != null) {
            BindingUtils.bindVisibleOrGone(contentGroup, this, viewModel.actionsLiveData)
        }

        // Pull-to-refresh and the error retry button both reload through viewModel.init.
        swipeRefreshLayout.setOnRefreshListener { viewModel.init() }

        // loadingState drives the refresh spinner, so it also stops once a reload started here has
        // finished.
        viewModel.loadingState.observe(viewLifecycleOwner, FunctionObserver(RefreshingLambda(swipeRefreshLayout)))

        // Each operation error event shows the same long toast, whatever operation failed.
        viewModel.operationErrorEvent.observeEvent(viewLifecycleOwner) {
            UiUtils.showToast(
                context, resources.getString(R.string.haf_xbook_error_operation),
                Toast.LENGTH_LONG
            )
        }

        if (bikeNoView != null) {
            BindingUtils.bindText(bikeNoView, this, viewModel.vehicleNumberText)
        }
        if (tariffView != null) {
            BindingUtils.bindText(tariffView, this, viewModel.orderTitleLiveData)
        }
        if (counterView != null) {
            BindingUtils.bindText(counterView, this, viewModel.timerLiveData)
        }
        if (bikeTypeView != null) {
            BindingUtils.bindText(bikeTypeView, this, viewModel.vehicleId)
        }

        // With location services on and permission granted, the position is resolved on a new
        // thread and END_USAGE is sent later from onLocationResult. Otherwise END_USAGE is sent at
        // once with a null location.
        endRideButton.setOnClickListener {
            val locationService = LocationServiceFactory.getLocationService(it.context)
            if (locationService.isLocationServiceEnabled &&
                locationService.isLocationPermissionGranted
            ) {
                positionResolver.value.startOnNewThread()
            } else {
                viewModel.unlockVehicle(null, "END_USAGE")
            }
        }
        openBikeButton.setOnClickListener { createAppScope().changeView(NextbikeBookingDetailsFragment2(), 7) }

        BindingUtils.bindVisibleOrGone(openBikeButton, this, viewModel.canOpen)

        // Pause and resume use the same unlockVehicle call as ending a ride, told apart only by
        // the operation string. The visibility of each button is bound to its own LiveData.
        resumeButton.setOnClickListener { viewModel.unlockVehicle(null, "RESUME_USAGE") }
        pauseButton.setOnClickListener { viewModel.unlockVehicle(null, "PAUSE_USAGE") }
        BindingUtils.bindVisibleOrGone(pauseButton, this, viewModel.pauseLiveData)
        BindingUtils.bindVisibleOrGone(resumeButton, this, viewModel.resumeLiveData)
        // operationState controls both the pause/resume progress bar and the general operation
        // progress bar.
        viewModel.operationState.observe(
            viewLifecycleOwner,
            FunctionObserver(PauseContinueBinder(pauseResumeProgress, nextbikeOperationProgress, this))
        )

        if (pauseResumeProgress != null) {
            BindingUtils.bindVisibleOrGone(pauseResumeProgress, this, viewModel.pauseResumeProgressVisible)
        }

        // inUse combined with cancelButtonLiveData controls the counter's visibility. It is also
        // the base for the two derived values below.
        val endUsageViewModel = viewModel.inUse
            .multiMapLiveData(viewModel.cancelButtonLiveData, CounterVisibilityMapper)
        // Each of these values also includes endLiveData. contentMessageVisible controls the
        // end-ride button, and endButtonEnabled controls the end-booking hint container.
        val contentMessageVisible = endUsageViewModel.multiMapLiveData(viewModel.endLiveData, EndRideButtonVisibilityMapper)
        val endButtonEnabled = endUsageViewModel.multiMapLiveData(viewModel.endLiveData, EndBookingHintVisibilityMapper)

        if (counterView != null) {
            BindingUtils.bindVisibility(counterView, this, endUsageViewModel)
        }

        BindingUtils.bindVisibleOrGone(endRideButton, this, contentMessageVisible)
        if (contentMessage != null) {
            BindingUtils.bindVisibleOrGone(contentMessage, this, endButtonEnabled)
        }
        // Whether the end-ride button is enabled is bound separately from its visibility, through
        // endRideEnabled.
        BindingUtils.bindEnabled(endRideButton, this, viewModel.endRideEnabled)

        viewModel.priceLiveData.observe(viewLifecycleOwner, FunctionObserver(PriceBinder(priceView)))
        viewModel.remainingTimeLiveData.observe(viewLifecycleOwner, FunctionObserver(TextSetter(durationView)))
        // cancelButtonLiveData also shows or hides the error group, so the error state and the
        // counter visibility react to the same source.
        viewModel.cancelButtonLiveData.observe(viewLifecycleOwner, FunctionObserver(GroupVisibilityAction(errorMessage)))
        viewModel.startTime.observe(viewLifecycleOwner, FunctionObserver(StartTimeBinder(this, startTimeView)))

        button_error_retry.setOnClickListener { viewModel.init() }

        // The map button gets its click listener only once a non-null location value arrives. Each
        // later value replaces the listener with one holding the new route locations.
        viewModel.locationLiveData.observeNonNull(viewLifecycleOwner) { setupMapButton(passengerRightsButton, this, it) }

        // The footer stays visible while either source is true, for example when the bike can be
        // opened but no other operations exist.
        val footerVisible = viewModel.hasOperationsLiveData.or(viewModel.canOpen)
        if (footerContainer != null) {
            BindingUtils.bindVisibleOrGone(footerContainer, this, footerVisible)
        }
        return root
    }

    /**
     * Reading positionResolver.value here creates the resolver if no end-ride click has done so
     * yet.
     */
    override fun onPermissionsResult(results: Map<String, Boolean>) {
        positionResolver.value.onPermissionStateChange(results.toMutableMap())
    }

    /**
     * A null location or a location without a geo point sends nothing, so in that case the ride is
     * not ended and no error is shown.
     */
    private fun onLocationResult(location: Location?) {
        if (location != null) {
            location.geoPoint?.let { geoPoint ->
                viewModel.unlockVehicle(GeoLocation(geoPoint.latitude, geoPoint.longitude), "END_USAGE")
            }

        }
    }

    override val viewModel: NextbikeBookingDetailsViewModel
        get() = viewModelLazy.value

    /**
     * This runs on every attach, before createContentView, so the formatter is set before any
     * duration is shown.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel.resources = DurationFormatter(requireContext())
    }

    /**
     * A null duration gives null. Otherwise the minutes are formatted in the NORMAL style and put
     * into the booking duration string resource.
     */
    private class DurationFormatter(context: Context) : talnolor.DurationFormatter(context) {
        override fun formatNumber(duration: Int?): String? {
            return duration?.let {
                context.getString(
                    R.string.haf_xbook_booking_duration,
                    StringUtils.formatDurationMinutes(
                        context,
                        it,
                        StringUtils.DurationFormatType.NORMAL
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Lets the given map button open the nextbike map for the given map params.
         */
        @JvmStatic
        fun setupMapButton(
            button: Button,
            fragment: NextbikeBookingDetailsFragment,
            mapDetails: RouteLocations
        ) {
            // Each click builds a new BookingMapFragment from the route locations captured when
            // this listener was set.
            button.setOnClickListener {
                fragment.createAppScope().changeView(
                    BookingMapFragment.newInstance(
                        false,
                        mapDetails.title,
                        mapDetails.subtitle,
                        mapDetails.origin,
                        mapDetails.destination
                    ),
                    1
                )
            }
        }
    }
}
