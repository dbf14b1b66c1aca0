/*
 * Hosts a map that can be expanded and collapsed, driven both by map view-model LiveData and by
 * the mapGestures handler of the RequestScreenMapInputLayout found in the view. onCreateView finds
 * the views and installs the slide animations. onMapConfigured subscribes to the view model, and
 * onStart/onStop add and remove this screen as a state and gesture listener. Camera changes and
 * scroll gestures call updateCenter only while the center marker is enabled and no zoom request is
 * pending, and they serialize on a lock on this screen. lastCenter and lastZoom carry the last
 * recentering point between camera events, and chosen search locations are shown on the map.
 */
package talnolor

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import de.talnolor.android.R
import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import de.talnolor.locationsearch.LocationSearch
import de.talnolor.map.screen.MapScreen
import de.talnolor.map.viewmodel.LiveDataPosting
import de.talnolor.maps.NearbyJourneyParams
import de.talnolor.maps.data.MapConfiguration
import de.talnolor.maps.events.CameraEvent
import de.talnolor.maps.events.GeoEvent
import de.talnolor.maps.events.LocationGeoEvent
import de.talnolor.maps.events.MapClickEvent
import de.talnolor.tracking.Webbug
import de.talnolor.ui.view.RequestScreenMapInputLayout
import de.talnolor.utils.CurrentPositionResolver
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.isItTrue
import de.talnolor.utils.livedata.observeEvent
import kotlin.math.abs

/**
 * Acts as both the state listener and the gesture listener of mapGestures. The int states it
 * reacts to are 2, which setMapExpanded(true) enters, and 1, which setMapExpanded(false) enters.
 */
open class ExpandableMapScreen : MapScreen(), MapGestureHandler.OnStateChangeListener, MapGestureHandler.GestureListener {
    @JvmField
    var mapInputLayout: RequestScreenMapInputLayout? = null
    @JvmField
    var gestureDetector: GestureDetector? = null
    @JvmField
    var minimizeContainerView: View? = null
    /**
     * Read from the fragment arguments in onCreate and defaults to false. While false, neither
     * onCreateView nor onStateChanged touches the minimize container.
     */
    @JvmField
    var showMinContainer: Boolean = false

    /**
     * Center of the last camera event that led to updateCenter in onCameraChanged, used with
     * lastZoom to skip events that barely moved. Because it starts as null, the first qualifying
     * event always counts as changed.
     */
    @JvmField
    var lastCenter: GeoPoint? = null
    @JvmField
    var lastZoom: Float = 0f
    /**
     * Created only by onLocationResult, and receives permission changes from onPermissionsChanged.
     */
    @JvmField
    var positionResolver: CurrentPositionResolver? = null

    /**
     * Moves the view up by its bottom coordinate, so its bottom edge ends at the parent's top. It
     * starts from the current translation, so a reversed animation continues from where the view
     * is.
     */
    inner class SlideOutAnimation(val view: View) : AnimatorFactory {
        override fun createAnimator(): Animator {
            val startTranslationY = view.translationY
            val endTranslation =
                startTranslationY - if (view.bottom > 0) view.bottom.toFloat() else -Int.MAX_VALUE.toFloat()
            return ObjectAnimator.ofFloat(view, "translationY", startTranslationY, endTranslation)
                .setDuration(resources.getInteger(R.integer.material_motion_duration_short_2).toLong())
        }
    }

    /**
     * Brings the view back from its current translation to 0, its laid-out position, with the same
     * duration resource as SlideOutAnimation.
     */
    inner class SlideInAnimation(val view: View) : AnimatorFactory {
        override fun createAnimator(): Animator {
            val startTranslationY = view.translationY
            return ObjectAnimator.ofFloat(view, "translationY", startTranslationY, 0f)
                .setDuration(resources.getInteger(R.integer.material_motion_duration_short_2).toLong())
        }
    }

    /**
     * All observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
     * Posting true to expandableMap marks this map as expandable in the shared view model.
     */
    final override fun onMapConfigured(config: MapConfiguration) {
        super.onMapConfigured(config)

        getMapViewModel().cameraEvents.observeEvent(viewLifecycleOwner, javaClass.name) { event: CameraEvent ->
            onCameraChanged(event)
        }
        LiveDataPosting.postValue(getMapViewModel().expandableMap, true)

        getMapViewModel().centerMarkerEnabled.observe(viewLifecycleOwner) { disabled: Boolean ->
            applyDisableCenterMarker(disabled)
        }
        getMapViewModel().centerMarkerVisible.observe(viewLifecycleOwner) { hidden: Boolean ->
            applyHideCenterMarker(hidden)
        }
        getMapViewModel().zoomRequest.observe(viewLifecycleOwner) { request: ZoomRequest? ->
            onMapSelectionChanged(request)
        }
        getMapViewModel().gestureDetector.observe(viewLifecycleOwner) { gesture: GestureDetector? ->
            setGestureDetector(gesture)
        }
        getMapViewModel().additionalAnimations.observe(viewLifecycleOwner) { items: List<AnimationPair>? ->
            updateMarkers(items)
        }
        getMapViewModel().mapExpanded.observe(viewLifecycleOwner) { expanded: Boolean ->
            setMapExpanded(expanded)
        }
        getMapViewModel().mapStateEvent.observeEvent(viewLifecycleOwner) { expand: Boolean ->
            applyMapState(expand)
        }
        getMapViewModel().expandingEnabled.observe(viewLifecycleOwner) { enabled: Boolean ->
            setExpandingEnabled(enabled)
        }
    }

    fun setExpandingEnabled(enabled: Boolean) {
        mapInputLayout?.setExpandingEnabled(enabled)
    }

    /**
     * Re-runs the current state's transition without changing the state: state 2 calls expand and
     * state 1 calls collapse, each with the given flag. Any other state does nothing, and
     * mapInputLayout must already be set.
     */
    fun applyMapState(expand: Boolean) {
        val mapGestures = mapInputLayout!!.mapGestures
        if (mapGestures.state == 2) {
            mapGestures.expand(expand)
        } else if (mapGestures.state == 1) {
            mapGestures.collapse(expand)
        }
    }

    /**
     * Sets state 2 or 1 by hand and notifies every state listener before starting the transition.
     * While the screen is started, the listeners include this screen, so onStateChanged runs here
     * too. If the state already matches, nothing happens, so repeated LiveData values are
     * harmless.
     */
    fun setMapExpanded(expand: Boolean) {
        if (expand) {
            mapInputLayout?.mapGestures?.let { mapGestures ->
                if (mapGestures.state != 2) {
                    mapGestures.state = 2
                    for (listener in mapGestures.stateListeners) {
                        listener.onStateChanged(mapGestures.state)
                    }
                    mapGestures.expand(true)
                }
            }
        } else {
            mapInputLayout?.mapGestures?.let { mapGestures ->
                if (mapGestures.state != 1) {
                    mapGestures.state = 1
                    for (listener in mapGestures.stateListeners) {
                        listener.onStateChanged(mapGestures.state)
                    }
                    // Any drag in progress is stopped before the collapse starts.
                    mapGestures.dragHelper.abort()
                    mapGestures.collapse(true)
                }
            }
        }
    }

    /**
     * Passes the inverse of the observed value to the layout. It relies on onCreateView having
     * found layout_map_container.
     */
    private fun applyDisableCenterMarker(disabled: Boolean) {
        mapInputLayout!!.setDisableCenterMarker(disabled.not())
    }

    fun applyHideCenterMarker(hidden: Boolean) {
        mapInputLayout!!.setHideCenterMarker(hidden.not())
    }

    /**
     * Recenters only when the center marker is enabled, no skip is pending, the state is 2, the
     * gesture type is not 1 and the event has a zoom. Every other case, including an event that
     * barely moved, resets the gesture handler and clears dragging instead.
     */
    fun onCameraChanged(cameraEvent: CameraEvent) {
        val handled =
            if (getMapViewModel().centerMarkerEnabled.value.isItTrue() && getMapViewModel().ignoreNextCameraEvent.not()) {
                mapInputLayout!!.mapGestures.run {
                    if (state == 2 && gestureType != 1 && cameraEvent.zoom != null) {
                        val newCenter = cameraEvent.center
                        val newZoom = cameraEvent.zoom!!
                        val lastCenter = lastCenter
                        val lastZoom = lastZoom

                        // Neither center nor zoom changed noticeably since the last update
                        val unchanged = lastCenter != null && newCenter != null &&
                            !(abs(lastCenter.latitudeE6 - newCenter.latitudeE6).toFloat() > 1f) &&
                            !(abs(lastCenter.longitudeE6 - newCenter.longitudeE6).toFloat() > 1f) &&
                            !(abs(newZoom - lastZoom) > 0.0001)
                        // A move counts as changed when a coordinate differs by more than 1 in E6
                        // units or the zoom differs by more than 0.0001. For example, latitudeE6
                        // 52000000 to 52000001 counts as unchanged, while 52000002 counts as
                        // changed.
                        if (!unchanged && getMapViewModel().zoomRequest.value == null && mapInputLayout!!.expandingEnabled && cameraEvent.zoom != null) {
                            this@ExpandableMapScreen.lastCenter = cameraEvent.center
                            this@ExpandableMapScreen.lastZoom = cameraEvent.zoom!!
                            val finalCenter = this@ExpandableMapScreen.lastCenter

                            // The zoom request is checked again under the same lock that
                            // onMapScrolled uses. The two recentering paths therefore never run
                            // updateCenter at the same time, and both skip it once a request is
                            // set.
                            synchronized(this@ExpandableMapScreen) {
                                if (getMapViewModel().zoomRequest.value == null) updateCenter(finalCenter, true)
                            }
                            true
                        } else false
                    } else false
                }
            } else false

        if (!handled) {
            mapInputLayout!!.run {
                mapGestures.reset()
                dragging = false
                invalidate()
            }
        }

        // Cleared after every event, handled or not. The flag that onLocationResult sets therefore
        // suppresses only one camera event.
        getMapViewModel().ignoreNextCameraEvent = false
    }

    final override fun onGeoEvent(geoEvent: GeoEvent) {
        super.onGeoEvent(geoEvent)
        // Only long map clicks hide the overlay, and short clicks leave it as it is. Location
        // events always hide it.
        if (geoEvent is MapClickEvent) {
            if (geoEvent.isLong) LiveDataPosting.postValue(getMapViewModel().overlayVisible, false)
        } else if (geoEvent is LocationGeoEvent) LiveDataPosting.postValue(getMapViewModel().overlayVisible, false)
    }

    final override fun onPermissionsChanged(permissions: Map<String, Boolean>) {
        super.onPermissionsChanged(permissions)
        // Has no effect until onLocationResult has created a resolver. The map is copied into a
        // mutable one for the resolver.
        positionResolver?.onPermissionStateChange(permissions.toMutableMap())
    }

    private fun onMapTouch(v: View, e: MotionEvent): Boolean {
        // Returns false when no detector is set, so the touch then falls through to the view's
        // normal handling.
        return gestureDetector?.onTouchEvent(e) ?: false
    }

    /**
     * State 2 shows the minimize container, makes it reachable for accessibility and reserves top
     * map padding for it. State 1 hides it, removes its subtree from accessibility and drops the
     * padding. Both states track the same event, and other states are ignored.
     */
    final override fun onStateChanged(state: Int) {
        when (state) {
            2 -> {
                Webbug.trackEvent("expandablemap-used")
                if (minimizeContainerView != null && showMinContainer) {
                    minimizeContainerView?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO)
                    ViewUtils.setVisible(minimizeContainerView, true)
                    getMapViewModel().setMapPaddingTop(resources.getDimensionPixelSize(R.dimen.haf_minheight_small))
                }
            }
            1 -> {
                Webbug.trackEvent("expandablemap-used")
                if (minimizeContainerView != null && showMinContainer) {
                    minimizeContainerView?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)
                    ViewUtils.setVisible(minimizeContainerView, false)
                    getMapViewModel().setMapPaddingTop(0)
                }
            }
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Results from this search picker arrive in onLocationResult, with their id used as the
        // request code.
        PickerFactories.createLocationSearch(
            checkNotNull(NavigationStackManager.of(requireActivity())),
            this,
            "expandingMapScreenLocationInput"
        ).setLocationListener(object : LocationSearch.LocationListener {
            override fun onLocationFound(location: Location, id: Int) = onLocationResult(location, id)
        })

        // Must be read here, because onCreateView uses it and runs after onCreate in the fragment
        // lifecycle.
        showMinContainer = requireArguments().getBoolean("de.talnolor.maps.screen.ARG_SHOW_MIN_CONTAINER", false)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        if (root != null) {
            minimizeContainerView = root.findViewById(R.id.container_minimize_map)
            if (minimizeContainerView != null && showMinContainer) {
                // mapInputLayout is assigned only further down. On a first call it is therefore
                // normally null here, and the container starts hidden and out of the accessibility
                // tree.
                val expanded = mapInputLayout != null && mapInputLayout!!.mapGestures.state == 2
                ViewUtils.setVisible(minimizeContainerView, expanded)
                minimizeContainerView!!.setImportantForAccessibility(
                    if (expanded) View.IMPORTANT_FOR_ACCESSIBILITY_AUTO else View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                )
            }

            val minimizeButton = root.findViewById<View>(R.id.button_minimize_map)
            if (minimizeButton != null) {
                minimizeButton.visibility = View.VISIBLE
                // Collapse is requested through the view model rather than directly on
                // mapGestures.
                minimizeButton.setOnClickListener { v: View -> onMinimizeClicked(v)}
                if (minimizeButton is ImageView) {
                    minimizeButton.setColorFilter(
                        DrawableUtils.getColor(requireContext(), R.color.haf_request_map_icon_collapse),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }
            // Touch events reach the gesture detector from the minimize button when there is one,
            // otherwise from the container.
            if (minimizeButton != null) {
                attachTouchListener(minimizeButton)
            } else if (minimizeContainerView != null) {
                attachTouchListener(minimizeContainerView!!)
            }

            mapInputLayout = root.findViewById(R.id.layout_map_container)
            if (mapInputLayout != null) {
                mapInputLayout!!.setMapViewModel(getMapViewModel())
                mapInputLayout!!.visibility = View.VISIBLE
                // Clearing first keeps repeated onCreateView calls from stacking duplicate
                // animations. The container then slides out on hide and back in on show.
                mapInputLayout!!.mapGestures.hideAnimations.clear()
                mapInputLayout!!.mapGestures.showAnimations.clear()
                if (minimizeContainerView != null) {
                    mapInputLayout!!.mapGestures.hideAnimations.add(SlideOutAnimation(minimizeContainerView!!))
                    mapInputLayout!!.mapGestures.showAnimations.add(SlideInAnimation(minimizeContainerView!!))
                }
            }

            val fastSelect = root.findViewById<View>(R.id.view_map_fastselector)
            if (fastSelect != null) {
                fastSelect.tag = "T|left|top"
                // The fast selector requires layout_map_container in the same root; otherwise !! throws.
                mapInputLayout!!.mapGestures.hideAnimations.add(SlideOutAnimation(fastSelect))
                mapInputLayout!!.mapGestures.showAnimations.add(SlideInAnimation(fastSelect))
            }
        }
        return root
    }

    final override fun onStart() {
        super.onStart()
        if (mapInputLayout != null) {
            // Added in onStart and removed in onStop, so state and gesture callbacks reach this
            // screen only while it is started.
            mapInputLayout!!.mapGestures.stateListeners.add(this)
            mapInputLayout!!.mapGestures.gestureListeners.add(this)
        }
    }

    final override fun onStop() {
        super.onStop()
        if (mapInputLayout != null) {
            mapInputLayout!!.mapGestures.stateListeners.remove(this)
            mapInputLayout!!.mapGestures.gestureListeners.remove(this)
        }
    }

    /**
     * For gesture type 2, resets the handler and recenters on the map's current center if both
     * diffs are within 20, no zoom request is pending and the center marker is enabled. For
     * example, panDiff 12 with zoomDiff 0 recenters, while panDiff 35 does not. Gesture type 1
     * only cancels pendingJob.
     */
    final override fun onMapScrolled(zoomDiff: Float, panDiff: Float, gestureType: Int) {
        if (gestureType == 2) {
            mapInputLayout!!.run {
                mapGestures.reset()
                dragging = false
                invalidate()
            }
            val delta = 20f
            if (abs(panDiff) <= delta && abs(zoomDiff) <= delta && getMapViewModel().zoomRequest.value == null && getMapViewModel().centerMarkerEnabled.value.isItTrue()) {
                val center = currentMapComponent?.center
                if (center != null) synchronized(this) {
                    if (getMapViewModel().zoomRequest.value == null) updateCenter(center, true)
                }
            }
        } else if (gestureType == 1) pendingJob?.cancel()
    }

    fun onMapSelectionChanged(request: ZoomRequest?) {
        // Any non-null request asks the view model to expand the map, and null does nothing.
        if (request != null) getMapViewModel().requestExpanded(true)
    }

    fun setGestureDetector(gestureDetector: GestureDetector?) {
        this.gestureDetector = gestureDetector
    }

    fun onLocationResult(location: Location?, requestCode: Int) {
        if (location != null) {
            // A location of type 98 is not shown directly. Instead a resolver is started on its
            // own thread, with this method passed as its callback.
            if (location.type == 98) {
                // resolve the current position first and come back with the result
                positionResolver = CurrentPositionResolver(requireActivity(), getPermissionsRequest(), null, this::onLocationResult, 0)
                positionResolver!!.startOnNewThread()
            } else {
                // Before the location is shown, the overlay is hidden and a pending nearby-journey
                // event is consumed. ignoreNextCameraEvent is also set, so onCameraChanged does
                // not use the next camera event to recenter.
                LiveDataPosting.postValue(getMapViewModel().overlayVisible, false)
                val eventLocationIntent = getMapViewModel().nearbyJourneyParamsEvent
                val value = eventLocationIntent.value
                // drop a pending nearby journey request
                if (value != null) value.consume() as NearbyJourneyParams?
                getMapViewModel().ignoreNextCameraEvent = true
                getMapViewModel().showLocation(location, true)
            }
        }
    }

    fun attachTouchListener(target: View) {
        target.setOnTouchListener { v, e ->
            onMapTouch(v, e)
        }
    }

    private fun onMinimizeClicked(v: View) {
        getMapViewModel().requestExpanded(false)
    }

    /**
     * Replaces the additional hide and show animations of the map with the given pairs.
     */
    fun updateMarkers(list: List<AnimationPair>?) {
        // The list must not be null, because null throws at the !!. The hide and show lists stay
        // index-aligned, because each pair adds one entry to each.
        mapInputLayout!!.mapGestures.extraHideAnimations.clear()
        mapInputLayout!!.mapGestures.extraShowAnimations.clear()
        for (marker in list!!) {
            mapInputLayout!!.mapGestures.extraHideAnimations.add(marker.hide)
            mapInputLayout!!.mapGestures.extraShowAnimations.add(marker.show)
        }
    }
}
