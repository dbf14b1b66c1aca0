/*
 * Shows a live-map train's header, button bar and optional previous/next stop panel, and drives
 * the map camera, route overlay and recenter control while it is open. Construction binds the
 * header, buttons and stop info. onResume wires the recenter button to the view model's follow
 * mode and, once the map is loaded, zooms to the train and loads or redraws its route. onClose
 * undoes this and cancels any pending route load. The route is fetched through a
 * JourneyRouteLoader and stored in routeJourney by JourneyLoadCallback, with loadingRoute stopping
 * parallel requests.
 */
package talnolor

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.google.android.material.button.MaterialButton

import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.Journey
import de.talnolor.data.MatchingJourney
import de.talnolor.data.callbacks.JourneyLoaderCallback
import de.talnolor.data.request.RequestError
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.utils.livedata.postEvent
import de.talnolor.map.viewmodel.postValue
import de.talnolor.maps.NearbyJourneyParams
import de.talnolor.maps.component.MapComponent
import de.talnolor.maps.flyout.AbstractFlyout
import de.talnolor.maps.pojo.LiveMap
import de.talnolor.maps.pojo.LiveMapProduct
import de.talnolor.maps.view.BasicMapContent
import de.talnolor.tracking.Webbug
import de.talnolor.ui.view.ProductSignetView
import de.talnolor.ui.view.StopTimeView
import de.talnolor.utils.StringUtils
import de.talnolor.utils.ViewUtils

/**
 * Flyout shown if a train on the live map was clicked.
 */
class TrainFlyout(
    context: Context,
    private val mapViewModel: MapViewModel,
    private val mapComponent: MapComponent,
    private val liveMap: LiveMap?,
    private val journeyParams: NearbyJourneyParams,
    providerRes: LiveIconResolver,
    private val followTrainHandler: MapCameraController,
    private val mapContent: BasicMapContent
) : AbstractFlyout(context) {

    /**
     * Collapsed and expanded views are inflated once, before the init block runs, so bindHeader
     * and setupButtons can look up their children during construction.
     */
    private val buttonBarView: View = View.inflate(context, R.layout.haf_flyout_train_buttonbar, null)
    private val headerView: View = View.inflate(context, R.layout.haf_flyout_train_header, null)

    override val flyoutType: TalnolorDataTypes.FlyoutType = TalnolorDataTypes.FlyoutType.JOURNEY

    /**
     * Depends on bindStopInfo: hasBothStops becomes true only when station infos are enabled and
     * both a previous and a next stop exist; otherwise it stays false.
     */
    override fun isAvailable(): Boolean {
        return hasBothStops
    }

    private var recenterButton: MaterialButton? = null

    private var recenterIcon: Drawable? = null
    private var progressBar: ProgressBar? = null
    private var loadingRoute: Boolean = false
    private var routeJourney: Journey? = null
    /**
     * Declared above the init block on purpose: property initializers run in source order, so
     * placing this after init would reset the value bindStopInfo just set back to false.
     */
    private var hasBothStops: Boolean = false
    /**
     * Captured from the camera controller on close, so the next updateMapForJourney zooms without
     * the product's minimum zoom if following was on.
     */
    private var followActive: Boolean = false
    /**
     * Kept so the observer added in onResume can be removed before re-registering and again on
     * close, leaving at most one active observer from this flyout.
     */
    private var combinedBoundsObserver: Observer<FollowMode>? = null

    /**
     * Clears details and zoom bounds, stops any route request and follow-mode observer, removes
     * the drawn route and resets the camera. The follow state is read before resetCamera is
     * called.
     */
    override fun onClose(animated: Boolean, byUser: Boolean) {
        super.onClose(animated, byUser)
        mapViewModel.detailsFlag.postValue(false)
        mapViewModel.zoomBoundsFlow.postValue(null)
        routeLoader?.job?.cancel()
        combinedBoundsObserver?.let { mapViewModel.combinedBoundsLive.removeObserver(it) }
        routeLoader = null
        mapViewModel.removeMapItem(routeJourney, MapDataStyling(true))
        this.routeJourney = null
        followActive = followTrainHandler.isCameraCenteredActive
        followTrainHandler.resetCamera(journey)

        journeyParams.let {
            // The product list is reopened only when the user closed the flyout, not when it was
            // closed programmatically.
            if (byUser) {
                mapViewModel.productListState.postEvent(it)
            }
        }
    }
    /**
     * Created lazily in updateMapForJourney only when autoShowRoute is set; while null, the
     * recenter and follow-button paths request nothing.
     */
    private var routeLoader: JourneyRouteLoader? = null
    /**
     * Turns off position tracking, posts the journey handle's data as zoom bounds and rebinds the
     * stop panel so the times reflect the current stopover data.
     */
    override fun onShown() {
        mapViewModel.trackingFlow.postValue(false)
        mapViewModel.zoomBoundsFlow.postValue(journey.journey?.handle?.data)
        bindStopInfo()
    }

    override fun createFragment(): Fragment? {
        return null
    }

    /**
     * The stop panel is offered only when the live map enables station infos; otherwise the flyout
     * has no body content.
     */
    override fun createView(parent: ViewGroup): View? {
        return if (liveMap?.stationInfos == true) contentView else null
    }

    override fun getCollapsedView(): View {
        return buttonBarView
    }

    override fun getExpandedView(): View {
        return headerView
    }

    /**
     * Recenter views are looked up in the shared map content on each resume, since they belong to
     * the map rather than to this flyout.
     */
    override fun onResume(owner: LifecycleOwner) {
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED)
        mapViewModel.trackingFlow.postValue(false)
        mapViewModel.zoomBoundsFlow.postValue(journey.journey?.handle?.data)

        recenterLayout = mapContent.findViewById(R.id.livemap_recenter_button)
        recenterButton = recenterLayout?.findViewById(R.id.recenter_journey_button)
        recenterIcon = recenterButton?.icon
        progressBar = recenterLayout?.findViewById(R.id.progress_load_journey)
        recenterButton?.setOnClickListener { onRecenterClicked(it) }
        combinedBoundsObserver?.let { mapViewModel.combinedBoundsLive.removeObserver(it) }
        // In FREE mode the recenter layout is shown; in any other mode its original icon is
        // restored and both the layout and progress bar are hidden, which also ends the loading
        // state that onRecenterClicked started.
        mapViewModel.combinedBoundsLive.observe(owner, Observer<FollowMode> { followMode ->
            recenterButton?.let { button ->
                progressBar?.let { progressBar ->
                    recenterLayout?.let { layout ->
                        if (followMode == FollowMode.FREE) {
                            layout.visibility = View.VISIBLE
                        } else {
                            button.setIcon(recenterIcon)
                            recenterLayout?.visibility = View.GONE
                            progressBar.visibility = View.GONE
                        }
                    }
                }
            }
        }.also { combinedBoundsObserver = it })
        // Zooming and route drawing are deferred until the map has loaded, because both act on the
        // map.
        mapComponent.runWhenMapIsLoaded {
            updateMapForJourney()
        }
    }

    /**
     * Class containing the stopover information of the train
     */
    private val journey: MatchingJourney = journeyParams.journey

    /**
     * Resolved once at construction; a null product leaves the provider icon unset, disables the
     * message hint and gives a minimum zoom of 0.
     */
    private val product: LiveMapProduct? = providerRes.resolveProduct(journey.journey)

    private var recenterLayout: ConstraintLayout? = null

    /**
     * Must stay declared above the init block, because bindStopInfo reads it during construction.
     */
    private val contentView = View.inflate(context, R.layout.haf_flyout_train_content, null)

    /**
     * Icon of the provider that is shown in the header view
     */
    private val providerIcon: LiveIconResolver.Icon? = product?.let { providerRes.createIcon(it, journey, false) }

    /**
     * Flag that signalizes if the current product of this flyout has a message.
     */
    private val drawHimHint: Boolean = product?.drawHimHint == true && journey.hasHimMessages

    /**
     * Minimum zoom level of the product, used when zooming to the journey.
     */
    private val minZoomLevel: Int = product?.minZoomlevel ?: 0

    /**
     * Runs after every property above it is initialized; moving it higher would make these bind
     * calls read uninitialized views and journey data.
     */
    init {
        bindHeader()
        setupButtons()
        bindStopInfo()
    }

    /**
     * When following was active at the last close, the camera zooms to the journey without a zoom
     * floor; otherwise minZoomLevel keeps it from zooming out too far.
     */
    private fun updateMapForJourney() {
        if (followActive) {
            followTrainHandler.zoomToJourney(journey)
        } else {
            followTrainHandler.zoomToJourneyWithZoom(
                journey,
                minZoomLevel
            )
        }
        // A first load starts only if no route is stored and none is in flight; setting
        // loadingRoute right after the request lets JourneyLoadCallback accept exactly that
        // result.
        if (routeJourney == null && loadingRoute == false && liveMap?.autoShowRoute == true) {
            routeLoader = JourneyRouteLoader(context)
            routeLoader?.requestFirstJourney(this, journey.journey, JourneyLoadCallback())
            loadingRoute = true
        } else if (liveMap?.autoShowRoute == true) {
            routeJourney?.let { mapViewModel.updateMap(it, it, MapDataStyling(true)) }
        } else {
            mapViewModel.removeMapItem(routeJourney, MapDataStyling(true))
        }
    }

    interface JourneyCallbacks {
        fun onSuccess()
    }

    /**
     * Swaps the button icon for a transparent drawable and shows the progress bar to signal
     * loading; the combined-bounds observer later restores the icon once the mode leaves FREE.
     */
    private fun onRecenterClicked(view: View) {
        recenterButton?.setIcon(DrawableUtils.getDrawable(context, R.drawable.haf_transparent_background_checkable))
        progressBar?.visibility = View.VISIBLE
        // The passed callback does nothing on success, so any camera change after the reload is
        // left to MapJourneyLoaderCallback.
        routeLoader?.requestFirstJourney(this, journey.journey, MapJourneyLoaderCallback(this, object : TrainFlyout.JourneyCallbacks {
            override fun onSuccess() {}
        }))
    }

    private fun setupButtons() {
        val routeDetailsView = buttonBarView.findViewById<View>(R.id.image_map_flyout_train_more)
        routeDetailsView?.setOnClickListener(RouteDetailsClick())
        // The route details button is visible unless the live map explicitly hides it; a missing
        // liveMap keeps it visible.
        ViewUtils.setVisible(routeDetailsView, liveMap?.hideRouteDetailsButton != true)
        // The follow button is active only when the camera controller supports 3D train following;
        // otherwise it is hidden.
        buttonBarView.findViewById<View>(R.id.button_map_flyout_livemap_train_position)?.let {
            if (followTrainHandler.followTrain3D) {
                it.setOnClickListener(FollowButtonClick())
            } else {
                it.visibility = View.GONE
            }
        }
    }

    private fun bindHeader() {
        // product signet
        val signet = headerView.findViewById<ProductSignetView>(R.id.view_map_flyout_train_signet)
        signet?.setProductAndVisibility(journey.journey.product)
        // journey direction
        val direction = headerView.findViewById<TextView>(R.id.text_map_flyout_train_name)
        direction?.let {
            it.text = StringUtils.getJourneyDirection(context, journey.journey, true)
            it.contentDescription = context.resources.getString(R.string.haf_descr_map_livemap_flyout_journey, journey.journey.product.name, journey.journey.destination)
        }
        // The direction text is hidden when the journey has no destination, even though its text
        // and description were already set above.
        val showDestination = !TextUtils.isEmpty(journey.journey.destination)
        ViewUtils.setVisible(direction, showDestination)
        // train/product icon
        providerIcon?.let {
            val trainIcon = headerView.findViewById<ImageView>(R.id.image_map_flyout_train_icon)
            trainIcon?.let {
                // A nonzero resource id takes precedence over a bitmap; when neither is present
                // the image view keeps whatever the layout set.
                if (providerIcon.resourceId != 0) {
                    trainIcon.setImageResource(providerIcon.resourceId)
                } else if (providerIcon.bitmap != null) {
                    trainIcon.setImageBitmap(providerIcon.bitmap)
                }
            }
        }
        // attention button for himmessage
        val attentionButton = headerView.findViewById<View>(R.id.image_map_flyout_train_him)
        attentionButton?.let {
            // The message hint opens the same route details as the button bar, so both raise the
            // same view model event.
            it.visibility = if (drawHimHint) View.VISIBLE else View.GONE
            it.setOnClickListener(RouteDetailsClick())
        }
    }

    private fun bindStopInfo() {
        // Does nothing unless station infos are enabled, which also leaves hasBothStops false.
        if (liveMap?.stationInfos != true) {
            return
        }
        val prevStop = journey.previousStop
        val nextStop = journey.nextStop
        val content = contentView
        ViewUtils.setVisible(content.findViewById(R.id.view_train_flyout_prev_stop_line), prevStop != null)
        ViewUtils.setVisible(content.findViewById(R.id.view_train_flyout_next_stop_line), nextStop != null)
        ViewUtils.setVisible(content.findViewById(R.id.view_train_flyout_divider_line), prevStop != null && nextStop != null)
        // The divider is shown only when both stop rows are visible, which is the same condition
        // that makes the flyout available.
        hasBothStops = prevStop != null && nextStop != null
        if (prevStop != null) { // previous stop entry
            val stopName = content.findViewById<TextView>(R.id.textview_train_flyout_prev_stop_name)
            ViewUtils.setText(stopName, prevStop.location.name)

            // A departure is shown when it is not hidden and either the planned or the real-time
            // value is non-negative; for example, planned -1 with real-time 600 still shows it.
            val showTime = !prevStop.isDepartureHideTime && (prevStop.getDepartureTime() >= 0 || prevStop.getRtDepartureTime() >= 0)
            val dep = content.findViewById<TextView>(R.id.textview_train_flyout_prev_stop_dep)
            ViewUtils.setVisible(dep, showTime)
            val time = content.findViewById<StopTimeView>(R.id.textview_train_flyout_prev_stop_time)
            ViewUtils.setVisible(time, showTime)
            // The time view is filled only when shown, so a hidden departure leaves it untouched.
            if (time != null && showTime) {
                time.setStop(prevStop, true)
            }
            // The spoken description joins the stop name with the rendered time, so it depends on
            // setStop having run first.
            if (stopName != null && dep != null && time != null) {
                stopName.contentDescription = context.resources.getString(R.string.haf_descr_map_flyout_previous_stop, stopName.text, time.text)
            }
        }

        if (nextStop != null) { // next stop entry
            val stopName = content.findViewById<TextView>(R.id.textview_train_flyout_next_stop_name)
            ViewUtils.setText(stopName, nextStop.location.name)

            // arrival time
            val showArrival = !nextStop.isArrivalHideTime && (nextStop.getArrivalTime() >= 0 || nextStop.getRtArrivalTime() >= 0)
            val arrival = content.findViewById<TextView>(R.id.textview_train_flyout_next_stop_arr)
            ViewUtils.setVisible(arrival, showArrival)
            val arrivalTime = content.findViewById<StopTimeView>(R.id.textview_train_flyout_next_stop_arr_time)
            ViewUtils.setVisible(arrivalTime, showArrival)
            // The arrival view is filled even when hidden, unlike the departure of the previous
            // stop.
            if (arrivalTime != null) {
                arrivalTime.setStop(nextStop, false)
            }

            // departure time
            var showDeparture = !nextStop.isDepartureHideTime && (nextStop.getDepartureTime() >= 0 || nextStop.getRtDepartureTime() >= 0)
            // Configuration switch that lets the next stop show a single time when its arrival and
            // departure match.
            val onlyShowOneTimeIfSame = MainConfig.mainInstance.getBoolean("STOP_DISPLAY_ONLY_ONE_TIME_IF_THE_SAME", false)
            // The departure is collapsed only when the arrival is shown and planned times,
            // real-time values and cancel flags all match; for example, arrival and departure both
            // at 600, real-time both 620, neither canceled, shows only the arrival.
            if (showArrival && onlyShowOneTimeIfSame && nextStop.getArrivalTime() == nextStop.getDepartureTime() && nextStop.getRtArrivalTime() == nextStop.getRtDepartureTime() && nextStop.isArrivalCanceled == nextStop.isDepartureCanceled) {
                showDeparture = false
            }
            ViewUtils.setVisible(content.findViewById(R.id.textview_train_flyout_next_stop_dep), showDeparture)
            val departureTime = content.findViewById<StopTimeView>(R.id.textview_train_flyout_next_stop_dep_time)
            ViewUtils.setVisible(departureTime, showDeparture)
            if (departureTime != null) {
                departureTime.setStop(nextStop, true)
            }
            // The next stop's description always uses the arrival time, even when only the
            // departure row carries distinct information.
            if (stopName != null && arrival != null && arrivalTime != null) {
                stopName.contentDescription = context.resources.getString(R.string.haf_descr_map_flyout_next_stop, stopName.text, arrivalTime.text)
            }
        }
    }

    /**
     * Posts the train's journey as a via-location event, which opens the route details, and
     * records a tracking event.
     */
    private inner class RouteDetailsClick : View.OnClickListener {
        override fun onClick(v: View) {
            mapViewModel.viaLocationState.postEvent(journey.journey)
            Webbug.trackEvent("mapflyout-routedetails-pressed")
        }
    }

    /**
     * Toggles camera follow mode for this train and keeps the button's selected state in step with
     * it.
     */
    private inner class FollowButtonClick : View.OnClickListener {
        override fun onClick(view: View) {
            // Turning follow off clears the centered location, then zooms back to the journey with
            // the product's minimum zoom.
            if (followTrainHandler.isCameraCenteredActive) {
                followTrainHandler.zoomToLocation(null)
                followTrainHandler.zoomToJourneyWithZoom(journey, minZoomLevel)
                Webbug.trackEvent("mapflyout-followmode-disabled")
                mapViewModel.postMessage(R.string.haf_descr_map_pursuit_off)
                view.isSelected = false
            } else {
                val showCallback = object : JourneyCallbacks {
                    override fun onSuccess() {
                        followTrainHandler.setCenteredJourney(journey)
                        mapViewModel.postMessage(R.string.haf_descr_map_pursuit_on)
                        view.isSelected = true
                        Webbug.trackEvent("mapflyout-followmode-enabled")
                    }
                }
                // When the view model already reports FOLLOW, following is enabled at once;
                // otherwise the route is reloaded first and following is enabled in the loader
                // callback's success path.
                if (mapViewModel.combinedBoundsLive.value == FollowMode.FOLLOW) {
                    showCallback.onSuccess()
                } else {
                    recenterButton?.setIcon(DrawableUtils.getDrawable(context, R.drawable.haf_transparent_background_checkable))
                    progressBar?.visibility = View.VISIBLE
                    routeLoader?.requestFirstJourney(this@TrainFlyout, journey.journey, MapJourneyLoaderCallback(this@TrainFlyout, showCallback))
                }
            }
        }
    }

    /**
     * Receives the result of the automatic route load started by updateMapForJourney.
     */
    private inner class JourneyLoadCallback : JourneyLoaderCallback {
        override fun onJourneyLoaded(journey: Journey) {
            // A result is kept only while a load is marked in flight and auto-show is on; it is
            // stored for redraws and drawn on the map.
            if (loadingRoute && liveMap?.autoShowRoute == true) {
                routeJourney = journey
                journey?.let { mapViewModel.updateMap(journey, journey, MapDataStyling(true)) }
                loadingRoute = false
            }
        }

        /**
         * Clearing the flag on error lets the next updateMapForJourney call start a new request.
         */
        override fun onLoadingError(requestError: RequestError) {
            loadingRoute = false
        }
    }

}
