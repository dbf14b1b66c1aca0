/*
 * Shows the map screen combined with a trip planner, holding a planner configuration restored from
 * fragment arguments or passed in through applyConfiguration. onAttach creates the header view
 * model, and onMapConfigured builds the ConnectionRequestActions around it. The layer LiveData
 * then drives the start mode and prefills the start location. applyPlannerConfiguration turns the
 * configuration's one-shot flags into focus, search start, selection, camera moves and the header
 * flyout, and clears each flag after use. requestActions exists only after onMapConfigured, so the
 * back and permission handlers check that it is initialized before touching it.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.Location
import de.talnolor.data.json.json
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.map.screen.MapScreen
import de.talnolor.map.viewmodel.LiveDataPosting
import de.talnolor.map.viewmodel.StationLocationListener
import de.talnolor.maps.data.MapConfiguration
import de.talnolor.maps.flyout.Flyout
import de.talnolor.planner.PlannerScreen
import de.talnolor.proxy.location.INeedStation
import de.talnolor.tracking.Webbug
import de.talnolor.trm.TrmScreenDefinition
import de.talnolor.trm.TrmScreenName
import de.talnolor.ui.planner.view.ConnectionRequestHeaderView
import de.talnolor.utils.LocationUtils
import de.talnolor.utils.ViewUtils

class MapPlannerScreen : MapScreen(), PlannerScreen {

    /**
     * Set in onCreate from arguments or by applyConfiguration; fields such as nextLocation,
     * autoStartSearch, locationToShow and showRequestHeader are reset after being applied so they
     * act only once.
     */
    private lateinit var plannerConfiguration: MapPlannerConfiguration
    private var tripSearchButton: View? = null
    private lateinit var headerViewModel: ConnectionRequestViewModel
    /**
     * Created in onMapConfigured; reading it earlier throws UninitializedPropertyAccessException,
     * hence the isInitialized checks further down.
     */
    internal lateinit var requestActions: ConnectionRequestActions

    /**
     * Not saved in the bundle, so the current-position prefill happens once per fragment instance.
     */
    private var currentPositionRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Decoding only when unset keeps a configuration already given through applyConfiguration;
        // a missing argument fails with IllegalStateException.
        if (!::plannerConfiguration.isInitialized) {
            // restore the configuration from the fragment arguments
            val json = json
            val savedString = arguments?.getString("PlannerScreen.configuration")

                ?: error("Setup must be called first!")

            plannerConfiguration = json.decodeFromString(
                MapPlannerConfiguration.serializer(),
                savedString
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created on each attach, before onMapConfigured passes it to ConnectionRequestActions and
        // showHeaderFlyout passes it to HeaderFlyout.
        headerViewModel = ConnectionRequestViewModel(requireContext(), ConnectionRequestStore).apply {
            excludeVias = true
        }
    }

    override fun onResume() {
        super.onResume()
        Webbug.trackScreen(requireActivity(), "mapplanner")
    }

    override fun onMapConfigured(mapConfiguration: MapConfiguration) {
        super.onMapConfigured(mapConfiguration)

        // Rebuilt every time the map is configured; the start mode chosen here is provisional,
        // since the layer observer below overwrites it on each emission.
        requestActions = ConnectionRequestActions(
            headerViewModel,
            this,
            if (mapConfiguration.isTripSearchEnabled) {
                MainConfig.TripSearchStartMode.MANUAL_ONLY
            } else {
                MainConfig.TripSearchStartMode.AUTOMATIC_START
            },
            requireActivity(),
            createAppScope(),
            ConnectionRequestStore
        )

        // The lookup may give null; alpha is 0 while a non-closed HeaderFlyout is current,
        // otherwise 1.
        requireView().findViewById<View>(R.id.button_map_trip_search).also {
            tripSearchButton = it
            //hide button if the header flyout is open already
            it?.alpha = when (currentFlyout?.state != Flyout.State.CLOSED && currentFlyout?.content is HeaderFlyout) {
                true -> 0F
                false -> 1F
            }
        }

        // A true value means manual start; false or null means automatic start plus prefilling of
        // the request parameters.
        mapViewModel.layerLive.observe(viewLifecycleOwner, FunctionObserver2 {
            if (it == true) {
                requestActions.startMode = MainConfig.TripSearchStartMode.MANUAL_ONLY
            } else {
                requestActions.startMode = MainConfig.TripSearchStartMode.AUTOMATIC_START

                // Example: nextLocation 100 sets the start to the current position and 200 clears
                // the target; any other value changes nothing. Each non-null value is then set to
                // null, so applyPlannerConfiguration below skips the focus step.
                if (plannerConfiguration.importantRequestParams) {
                    plannerConfiguration.nextLocation?.let { mode ->
                        val params = requestActions.paramsHolder.copy
                        val connectionRequestParams = params as TalnolorConnectionRequestParams
                        when (mode) {
                            100 -> connectionRequestParams.setStartLocation(
                                LocationUtils.createCurrentPosition(requestActions.context)
                            )
                            200 -> connectionRequestParams.setTargetLocation(
                                null
                            )
                        }
                        requestActions.paramsHolder.setParams(params)
                        plannerConfiguration.nextLocation = null
                        requestActions.notifyInputChanged()
                    }

                    //clear property in any case
                    plannerConfiguration.importantRequestParams = false

                } else {
                    // Without important parameters, the start becomes the current position and the
                    // target is cleared, but only on the first such emission.
                    if (!currentPositionRequested) {
                        with(requestActions) {
                            val params = paramsHolder.copy
                            val connectionRequestParams = params as TalnolorConnectionRequestParams
                            connectionRequestParams.setStartLocation(LocationUtils.createCurrentPosition(context))
                            connectionRequestParams.setTargetLocation(null)
                            paramsHolder.setParams(params)
                        }
                        //set current position only once
                        currentPositionRequested = true
                    }
                }
            }
            // Runs on every emission, whatever the layer value, so pending configuration flags are
            // applied as soon as the layer state is known.
            applyPlannerConfiguration()
        })

        // Stations picked on the map reach onLocationSelected, with the listener's index passed as
        // smartMode.
        mapViewModel.onNavigationListener = StationLocationListener(INeedStation { location, index ->
            onLocationSelected(location, index)
        })
    }

    private fun applyPlannerConfiguration() {
        val nextLocation = plannerConfiguration.nextLocation
        // Both null and -1 mean no field should receive focus.
        if (nextLocation != null && nextLocation != -1) {
            requestActions.locationInput.focusedField = nextLocation
            requestActions.viewModel.refresh()
        }

        // The mode switches to ANY_INPUT while the header opens and is restored in the callback.
        // If the layer is not true, showHeaderFlyout runs the callback at once, which clears
        // autoStartSearch before showHeader is computed.
        if (plannerConfiguration.autoStartSearch) {
            //switch start mode before opening the header
            val currentMode = requestActions.startMode
            requestActions.startMode = MainConfig.TripSearchStartMode.ANY_INPUT

            showHeaderFlyout {
                requestActions.notifyInputChanged()
                plannerConfiguration.autoStartSearch = false
                //switch back to original mode
                requestActions.startMode = currentMode
            }
        }

        // With a pending auto-start, the header is already being opened above, so it is not opened
        // a second time.
        var showHeader = !plannerConfiguration.autoStartSearch

        // A location to show takes priority: it is selected and cleared, and the camera move and
        // header are skipped.
        if (plannerConfiguration.locationToShow != null) {
            mapViewModel.select(plannerConfiguration.locationToShow, true, plannerConfiguration.showLocationAnimating)
            plannerConfiguration.locationToShow = null
        } else {
            if (!plannerConfiguration.showRequestHeader) {
                showHeader = false
            }
            plannerConfiguration.positionToZoom?.let { mapViewModel.moveCamera(it) }
            if (showHeader) {
                showHeaderFlyout()
                plannerConfiguration.showRequestHeader = false
            }
        }
    }

    /* SELECTION */

    private val simplifiedFlyout = lazy { NearbyHistoryFlyout(requireActivity(), createAppScope(), DestinationPressedHandler(this), SmartLocationSelectedHandler(this)) }

    /**
     * When the layer is not true, the start is reset to the current position and the target
     * cleared before setStation fills in the picked station.
     */
    private fun onLocationSelected(location: Location, smartMode: Int) {
        if (mapViewModel.layerLive.value != true) {
            //reset start to current position
            with(requestActions) {
                val params = paramsHolder.copy
                val connectionRequestParams = params as TalnolorConnectionRequestParams
                connectionRequestParams.setStartLocation(LocationUtils.createCurrentPosition(context))
                connectionRequestParams.setTargetLocation(null)
                paramsHolder.setParams(params)
            }
        }

        requestActions.setStation(location, smartMode)
        mapViewModel.select(null)
        showHeaderFlyout(null)
    }

    override fun onShowMapPlannerPressed() {
        Webbug.trackEvent("show-mapplanner-pressed")
        // Only clears a selection that exists before opening the header.
        if (mapViewModel.selection.value != null) {
            mapViewModel.select(null)
        }
        showHeaderFlyout(null)
    }

    private fun showHeaderFlyout(callback: (() -> Unit)? = null) {
        // When the layer is not true, no flyout is shown; the callback still runs, synchronously.
        if (mapViewModel.layerLive.value != true) {
            callback?.invoke()
            return
        }

        tripSearchButton?.let { ViewUtils.fadeOut(it) }

        // Opening is deferred 130 ms on the main thread; the isAdded check drops the post if the
        // fragment was detached meanwhile.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isAdded) return@postDelayed
            //if the header flyout is already open. Don't open it again.
            if (currentFlyout?.state != Flyout.State.CLOSED && currentFlyout?.content is HeaderFlyout) {
                callback?.invoke()
                return@postDelayed
            }

            val flyout = HeaderFlyout(requireContext(), headerViewModel)
            flyout.actions = requestActions
            requestActions.let {
                (flyout.headerView.value as ConnectionRequestHeaderView?)?.setActions(it)
            }
            // Brings the trip search button back after REVEAL_DELAY once the flyout fires its
            // delayed callback.
            flyout.delayedCallback = {
                tripSearchButton?.let {
                    it.postDelayed(ButtonRevealRunnable(it), REVEAL_DELAY)
                }
            }
            // The callback clears itself first, so the caller's callback runs at most once per
            // flyout.
            flyout.dismissCallback = {
                flyout.dismissCallback = null
                callback?.invoke()
            }
            mapViewModel.showFlyout(flyout)
        }, 130)
    }

    override fun onFlyoutAttached(configuration: MapConfiguration, flyout: Flyout) {
        // The config value defaults to true, so the nearby and history content is used unless
        // turned off.
        if (MainConfig.mainInstance.getBoolean("MAP_PLANNER_USE_SIMPLIFIED_FLYOUT", true)) {
            val flyoutContent = simplifiedFlyout.value

            //calculate flyout height
            if (ViewCompat.isLaidOut(flyout) && !flyout.isLayoutRequested) {
                val view = flyoutContent.expandedView
                view.measure(View.MeasureSpec.makeMeasureSpec(flyout.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                flyoutHeight = view.measuredHeight + resources.getDimension(R.dimen.haf_medium).toInt()
            }else{
                flyout.addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removing itself first makes the measurement run only on the first layout
                        // change.
                        view.removeOnLayoutChangeListener(this) //remove listener

                        val expandedView = flyoutContent.expandedView
                        expandedView.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                flyout.width,
                                View.MeasureSpec.EXACTLY
                            ),
                            View.MeasureSpec.makeMeasureSpec(
                                0,
                                View.MeasureSpec.UNSPECIFIED
                            )
                        )
                        flyoutHeight =
                            expandedView.measuredHeight + resources.getDimension(R.dimen.haf_medium).toInt()
                    }

                })

            }

            //apply the current map padding
            mapViewModel.mapPadding.value?.let { mapViewModel.setMapPadding(it.left, it.top, it.right, it.bottom) }

            mapViewModel.apply {
                val state = FlyoutState(flyoutContent, true, null)
                // lastFlyoutRequest is always updated, but a new request is posted only when none
                // is pending.
                lastFlyoutRequest = state

                if (flyoutRequest.value == null) {
                    LiveDataPosting.postValue(flyoutRequest, state)
                }
            }
        }
        // The base class is called only after the height and the request are prepared.
        super.onFlyoutAttached(configuration, flyout)
    }

    override fun onFlyoutStateChanged(state: FlyoutState?) {
        super.onFlyoutStateChanged(state)
        // Any state whose flyout is not the header brings the trip search button back after
        // REVEAL_DELAY.
        if (state != null && state.flyout !is HeaderFlyout) {
            tripSearchButton?.let { it.postDelayed(ButtonRevealRunnable(it), REVEAL_DELAY) }
        }
    }

    override fun onBackPressed(): Boolean {
        // Cancelling marks the controller, drops it, removes every pending callback and message on
        // the handler and posts searching as false; the base class still decides the back result.
        if (::requestActions.isInitialized) {
            // cancel location request
            requestActions.currentRequest?.let { controller ->
                controller.canceled = true
                requestActions.currentRequest = null
                // clear other requests
                requestActions.handler.removeCallbacksAndMessages(null)
                requestActions.viewModel.searching.postValue(false)
            }
        }
        return super.onBackPressed()
    }

    override fun createTrmDefinition(): TrmScreenDefinition {
        return TrmScreenDefinition(TrmScreenName.CONNECTION_REQUEST)
    }

    override fun onPermissionsResult(result: Map<String, Boolean>) {
        super.onPermissionsResult(result)
        // Permission results are forwarded only to the position resolver of a running request, as
        // a mutable copy.
        if (!::requestActions.isInitialized) return
        val requestController = requestActions.currentRequest
        if (requestController != null) {
            val positionResolver = requestController.currentPositionResolver
            if (positionResolver != null) {
                positionResolver.onPermissionStateChange(result.toMutableMap())
            }
        }
    }

    override fun applyConfiguration(configuration: TripPlannerConfiguration) {
        // Other configuration types are converted using only nextLocation, autoStartSearch and
        // offline.
        plannerConfiguration = configuration as? MapPlannerConfiguration
            ?: MapPlannerConfiguration(configuration.nextLocation, configuration.autoStartSearch, configuration.offline)

        // Applied now only if the view exists and is at least STARTED; otherwise the layer
        // observer applies it when it next emits.
        if (view != null && viewLifecycleOwner.lifecycle.currentState >= Lifecycle.State.STARTED) {
            applyPlannerConfiguration()
        }
    }

    companion object {

        /**
         * Delay in milliseconds before the trip search button is revealed again; the header
         * opening uses its own 130 ms delay.
         */
        private const val REVEAL_DELAY = 150L
    }
}
