/*
 * Builds the taxi booking screen and keeps its views in step with
 * ExternalLinkTaxiBookingViewModel. Taps on the start or destination field open location selection
 * through a connection-request controller that is created on first use. The screen embeds a map
 * preview as a child fragment. LiveData observers fill in the stop names, price, duration and
 * distance, show or hide the connection details, enable booking, and show a blocking progress
 * dialog or error dialogs. When the screen is opened with the "useCurrentPosition" argument, each
 * attach that still finds the flag resolves the current position as the start and sets the time
 * five minutes ahead; the flag is then removed.
 */
package de.talnolor.tariff.xbook.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.MyCalendar
import de.talnolor.map.screen.MapScreen
import de.talnolor.map.viewmodel.LiveDataPosting
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.positioning.CurrentLocationHandler
import de.talnolor.proxy.location.INeedStation
import de.talnolor.tracking.Webbug
import de.talnolor.utils.AppUtils
import de.talnolor.utils.livedata.BindingUtils
import de.talnolor.utils.livedata.observeEvent
import de.talnolor.utils.StringUtils
import de.talnolor.utils.formatDistance
import talnolor.AccessibilityUtils
import talnolor.ConnectionNavigator
import talnolor.ConnectionRequestActions
import talnolor.ConnectionRequestStore
import talnolor.ConnectionRequestViewModel
import talnolor.DateTimeSource
import talnolor.LoginContainerFragment
import talnolor.RequestTimeState
import talnolor.ScopeArguments

class TaxiBookingFragment : LoginContainerFragment() {

    /**
     * Lazy because requireContext() only works once the fragment is attached.
     */
    private val locationProvider = lazy { ConnectionRequestViewModel(requireContext(), ConnectionRequestStore) }
    /**
     * Built on the first start or destination tap, or on the first permission result. It shares
     * viewModel.conReqParams, so changes made through it reach the parameters this screen
     * observes. Its listener is set before initialize() runs.
     */
    private val taxiBookingController = lazy {
        ConnectionRequestActions(
            locationProvider.value,
            this,
            MainConfig.TripSearchStartMode.ANY_INPUT,
            requireActivity(),
            createAppScope(),
            viewModel.conReqParams
        ).apply { listener = this@TaxiBookingFragment.viewModel.ConnectionRequestListener(); initialize() }
    }

    /**
     * Null until createContentView runs, so the calls in onContentAttached do nothing before that.
     */
    private var dateTimeInput: RequestTimeState? = null
    /**
     * Only assigned in requestCurrentPosition, which checks isInitialized before cancelling the
     * previous handler.
     */
    private lateinit var positioner: CurrentLocationHandler
    /**
     * Stays null when the layout has no map_preview_container, and then the externalLink observer
     * skips the map update.
     */
    private var mapViewModel: MapViewModel? = null

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so it survives configuration
     * changes.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(ExternalLinkTaxiBookingViewModel::class.java) }

    override fun createContentView(inflater: LayoutInflater, container: ConstraintLayout): View {
        val view = inflater.inflate(R.layout.haf_screen_taxibooking, container, false)

        // The time state is enabled but not visible, and is bound to viewModel.dateTimeData;
        // onContentAttached refreshes it or sets a time on it.
        val dateTimeSource = DateTimeSource()
        val builder = RequestTimeState.Builder(requireContext())
        builder.owner = this
        builder.enabled = true
        builder.dateTimeData = viewModel.dateTimeData
        builder.dateTimeSource = dateTimeSource
        dateTimeInput = RequestTimeState(builder).apply {
            enabled = true
            visible = false
        }

        // Each tap records a tracking event and opens selection with the controller's context,
        // navigation and paramsHolder.copy.
        view.findViewById<TextView>(R.id.text_input_start)?.setOnClickListener {
            val controller = taxiBookingController.value
            Webbug.trackEvent("tripplanner-origin-pressed")
            ConnectionNavigator.openStartLocationSelection(
                controller.context,
                controller.navigation,
                controller.paramsHolder.copy,
                false
            )
        }

        view.findViewById<TextView>(R.id.text_input_destination)?.setOnClickListener {
            val controller = taxiBookingController.value
            Webbug.trackEvent("tripplanner-destination-pressed")
            ConnectionNavigator.openTargetLocationSelection(
                controller.context,
                controller.navigation,
                controller.paramsHolder.copy,
                false
            )
        }

        // Screen readers skip the map preview and everything inside it.
        view.findViewById<ViewGroup>(R.id.map_preview_container)?.let { container ->
            AccessibilityUtils.setImportantForAccessibility(
                container,
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            )
            // The preview map uses the "preview" config, a button mask of 0, and a detailed
            // flyout, and it first zooms to the current position.
            val mapFragment = MapScreen().apply {
                arguments = ScopeArguments.create(
                    "de.talnolor.map.ARG_CONFIG_NAME", "preview",
                    "de.talnolor.map.ARG_VIEWMODEL_SCOPE", null
                ).apply {
                    putInt("de.talnolor.map.ARG_SIMPLE_FLYOUT_BUTTON_MASK", 0)
                    putBoolean("de.talnolor.map.ARG_ZOOM_INITIALLY_ON_CURRENT_POSITION", true)
                    putBoolean("de.talnolor.map.ARG_DETAILED_FLYOUT", true)
                }
            }

            // Takes the map's view model for this screen and switches it to preview mode before
            // the fragment is added.
            mapViewModel = MapViewModel.forScreen(requireActivity(), mapFragment, null).also {
                LiveDataPosting.update(it.previewMode, true)
            }

            childFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.map_preview_container, mapFragment)
                .commit()
        }

        // createTaxiStopStartLocation and createTaxiStopDestinationLocation are each called twice,
        // once for the text and once for the map provider. The map only gets the stops when its
        // provider is a GpcTaxiStopsMapItemProvider.
        viewModel.externalLink.observe(
            viewLifecycleOwner,
            createObserver {
                val textViewStart = view.findViewById<TextView>(R.id.text_input_start)
                if (textViewStart != null) {
                    textViewStart.text = it.createTaxiStopStartLocation().name
                }

                val textViewDestination = view.findViewById<TextView>(R.id.text_input_destination)
                if (textViewDestination != null) {
                    textViewDestination.text = it.createTaxiStopDestinationLocation().name
                }

                val taxiStopsMap = (mapViewModel?.itemProvider as? GpcTaxiStopsMapItemProvider)
                if (taxiStopsMap != null) {
                    taxiStopsMap.start = it.createTaxiStopStartLocation()
                    taxiStopsMap.destination = it.createTaxiStopDestinationLocation()
                }
            })

        // These three views are visible only while hasConnection is true, and gone otherwise.
        view.findViewById<View>(R.id.text_connection_duration)?.let {
            BindingUtils.bindVisibleOrGone(it, this, viewModel.hasConnection)
        }
        view.findViewById<View>(R.id.text_connection_distance)?.let {
            BindingUtils.bindVisibleOrGone(it, this, viewModel.hasConnection)
        }
        view.findViewById<View>(R.id.layout_background_connection_travel_infos)?.let {
            BindingUtils.bindVisibleOrGone(it, this, viewModel.hasConnection)
        }

        viewModel.tariff.observe(
            viewLifecycleOwner,
            createObserver {
                // A null tariff sets the price text to null, which clears it.
                view.findPriceTextView().text = it?.priceText
            })

        // Unlike the other lookups, this one has no null check, so the layout must contain
        // button_book. The button is enabled only while hasConnection is true.
        view.findViewById<Button>(R.id.button_book).let {
            it.setOnClickListener { viewModel.callExternalLink(requireActivity(), createAppScope()) }
            BindingUtils.bindEnabled(it, viewLifecycleOwner, viewModel.hasConnection)
        }

        // The dialog cannot be cancelled, so it closes only when loadingConnection turns false or
        // null, or when the view is destroyed.
        val loadingIndicator =
            AlertDialog.Builder(requireContext())
                .setCancelable(false).setView(ProgressBar(requireContext()))
                .create()

        // Dismisses the progress dialog when the view is destroyed, so it does not outlive the
        // view it belongs to.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) loadingIndicator.dismiss()
        })

        // Both false and null dismiss the dialog; only true shows it.
        viewModel.loadingConnection.observe(viewLifecycleOwner, createObserver { loading: Boolean? ->
            if (loading == true) loadingIndicator.show() else loadingIndicator.dismiss()
        })

        // Each event carries a string resource id, which is shown in a dialog with a single OK
        // button.
        viewModel.errorLoadingConnection.observeEvent(viewLifecycleOwner) {
            AlertDialog.Builder(requireContext()).setMessage(requireContext().getString(it))
                .setNeutralButton(R.string.haf_ok) { dialog, _ ->
                    dialog.dismiss()
                }.create()
                .show()
        }

        // Every change to the request parameters rewrites the duration and the direct-distance
        // text.
        viewModel.conReqParams.liveParamsView.observe(
            viewLifecycleOwner,
            createObserver {
                (view.findViewById<TextView>(R.id.text_connection_duration))?.text = StringUtils.formatDurationPdb(requireContext(), it.duration)
                (view.findViewById<TextView>(R.id.text_connection_distance))?.text =
                        formatDistance(requireContext(), it.getDirectDistance())
            })
        return view
    }

    override fun onContentDetached() {
    }

    /**
     * refresh runs on every attach. The "useCurrentPosition" flag is removed once handled, so a
     * later attach with the same arguments does not resolve the position again.
     */
    override fun onContentAttached() {
        dateTimeInput?.refresh()
        arguments?.let { arguments ->
            if (arguments.getBoolean("useCurrentPosition")) {
                requestCurrentPosition()
                dateTimeInput?.setDateTime(MyCalendar().addMinutes(5))
                arguments.remove("useCurrentPosition")
            }
        }
    }

    /**
     * Reading .value creates the controller if needed. The grants are copied into a mutable map
     * and passed on only when a current request with a position resolver exists.
     */
    override fun onPermissionsResult(grantResults: Map<String, Boolean>) {
        taxiBookingController.value.currentRequest?.currentPositionResolver?.onPermissionStateChange(grantResults.toMutableMap())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any content callbacks, so the content is treated as enabled from creation
        // onward.
        contentEnabled = true
    }

    private fun requestCurrentPosition() {

        // Uses the resolved position as start of the request and shows its name
        val listener = INeedStation { station, _ ->
            if (station != null) {
                // A resolved null station leaves the request unchanged. The start label is set on
                // the UI thread, and it is skipped if the fragment's view no longer exists.
                viewModel.conReqParams.modify {
                    setStartLocation(station)
                    AppUtils.runOnUiThread {
                        this@TaxiBookingFragment.view
                            ?.findViewById<TextView>(R.id.text_input_start)
                            ?.text = station.name
                    }
                }
            }
        }

        // Cancels any lookup still running, so at most one handler from this fragment delivers a
        // start station.
        if (this::positioner.isInitialized) {
            positioner.cancel()
        }
        // A new handler with the listener above is created, and getCurrentLocation starts the
        // lookup.
        positioner = CurrentLocationHandler(requireContext(), listener, 100)
        positioner.getCurrentLocation()
    }
}
