/*
 * Implements MapComponent as a SupportMapFragment on top of GoogleMap. The GoogleMap arrives
 * asynchronously through getMapAsync, so markers, shapes and tile overlays added before then are
 * parked in "delayed" maps, and setUpMap moves them into the matching "added" maps once the map
 * exists. Camera changes run as CameraMoveTask objects posted to zoomHandler; when the map, the
 * view size or the fragment attachment is missing, the event is parked in pendingCameraEvent and
 * replayed on the next layout or during setup. Camera state is saved to a Bundle in onPause and
 * restored in onResume or setUpMap. Runnables passed to runWhenMapIsLoaded are held until setUpMap
 * finishes its first camera placement. Clicks, drags and camera changes are forwarded to the
 * MapEventCallback.
 */
package de.talnolor.googlemap.component

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewTreeObserver

import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import de.talnolor.android.R
import de.talnolor.app.permission.LocationPermissionChecker
import de.talnolor.data.GeoPoint
import de.talnolor.data.GeoRect
import de.talnolor.data.JsonCssStyle
import de.talnolor.data.Location
import de.talnolor.data.MapGeometry
import de.talnolor.data.MatchingJourney
import de.talnolor.data.request.CancelableTask
import de.talnolor.maps.LocationParams
import de.talnolor.maps.LocationParamsType
import de.talnolor.maps.MapAnimationCallback
import de.talnolor.maps.MapCircle
import de.talnolor.maps.MapLine
import de.talnolor.maps.MapShape
import de.talnolor.maps.NearbyJourneyParams
import de.talnolor.maps.TileUrlProvider
import de.talnolor.maps.component.BearingUpdateMode
import de.talnolor.maps.component.MapComponent
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.maps.data.MapConfiguration
import de.talnolor.maps.data.MapData
import de.talnolor.maps.events.JourneyGeoEvent
import de.talnolor.maps.events.LocationGeoEvent
import de.talnolor.maps.events.MapClickEvent
import de.talnolor.maps.events.MarkerDragEvent
import de.talnolor.maps.listener.MapEventCallback
import de.talnolor.maps.marker.MapMarker
import de.talnolor.maps.pojo.MapMode
import de.talnolor.maps.pojo.deserializeMapMode
import de.talnolor.maps.pojo.serializeMapMode
import de.talnolor.maps.utils.isLocationInJourneyOrConnection
import de.talnolor.positioning.BearingProvider
import de.talnolor.positioning.GeoPositioning
import de.talnolor.positioning.LocationService
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.utils.AppUtils
import de.talnolor.utils.GeoUtils
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.LocationUtils
import de.talnolor.utils.MemoryLeakFragmentCounter

import talnolor.CameraEventBase
import talnolor.CameraPositionEvent
import com.google.android.gms.maps.CameraUpdate
import talnolor.CircleObject
import com.google.android.gms.maps.model.CircleOptions
import talnolor.DrawableLoader
import talnolor.EventListener
import talnolor.GeometryLayer
import talnolor.GeometryStyler
import com.google.android.gms.maps.GoogleMap
import talnolor.JourneyMarker2
import talnolor.LineShape
import talnolor.LineStringStyle
import talnolor.LocationClickNotifier
import talnolor.LocationMarker
import talnolor.MapReadyListener
import talnolor.MapShapeWrapperBase
import talnolor.MarkerBase
import talnolor.MarkerDelegate
import talnolor.MarkerManager
import talnolor.NearbyLocationLoader
import talnolor.PointStyle
import talnolor.PolygonStyle
import com.google.android.gms.maps.model.PolylineOptions
import talnolor.PositioningInit
import talnolor.RawResourceLoader
import talnolor.ShapeMapObjectAdapter
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import talnolor.TileProviderBase
import talnolor.ZIndexTranslator
import talnolor.ZoomCameraEvent
import talnolor.toPathEffects

import java.lang.ref.WeakReference
import java.net.URL
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList

import kotlin.math.abs
import kotlin.math.sqrt

import org.json.JSONObject

/**
 * Generic [MapComponent] implementation for use with GoogleMap.
 */
class GoogleMapComponent : SupportMapFragment(), MapComponent {
    /**
     * Shapes and GeoJSON geometries use separate translators, so their z-indices are assigned
     * independently; removeShapeFromMap releases entries only from this first one.
     */
    private val zIndexTranslator = ZIndexTranslator(1000f)
    private val geometriesZIndexTranslator = ZIndexTranslator(500f)

    /**
     * Stays null until MapReadyCallback posts the ready map and becomes null again in onDestroy;
     * most methods check it to choose between drawing now and parking work in a delayed map.
     */
    private var map: GoogleMap? = null
    private var initialBoundingBox: GeoRect? = null
    private var maxBoundingBox: GeoRect? = null

    private var isTiltGestureEnabled = true
    private var isRotationGestureEnabled = true
    /**
     * When true, a camera-move start reported with reason 1 cancels the running programmatic move
     * and drops any pending camera event.
     */
    private var blockingCameraInteraction = true
    /**
     * Set when such a gesture starts and cleared by notifyCameraChange once the camera is idle;
     * while it is true, moveCamera ignores every new event so a programmatic move cannot interrupt
     * the gesture.
     */
    private var isCurrentlyTouched = false
    private var isMyLocationEnabled = true

    private val mapHandler = Handler(Looper.getMainLooper())
    /**
     * Location markers are keyed by buildLocationID; a key lives in either the delayed or the
     * added map, and setUpMap moves delayed entries across.
     */
    private val addedMarkerMapLocations = HashMap<String, MarkerBase>()
    private val delayedMarkerMapLocations = HashMap<String, MarkerBase>()
    /**
     * Journey markers are keyed by the journey's geoPoint name followed by its header data, built
     * the same way in addMarker and removeMarker.
     */
    private val addedMarkerMapJourneys = HashMap<String, JourneyMarker2>()
    private val delayedMarkerMapJourneys = HashMap<String, JourneyMarker2>()
    /**
     * Shapes are keyed by the MapShape itself, so adding the same shape twice is ignored by
     * addShape.
     */
    private val addedMapObjects = HashMap<MapShape, MapShapeWrapperBase>()
    private val delayedMapObjects = HashMap<MapShape, MapShapeWrapperBase>()
    /**
     * Copies of the location params each MapData contributed, so removeMapData can undo exactly
     * what addMapData added.
     */
    private val addedMapDataLocations = HashMap<MapData, List<LocationParams>>()
    private val addedMapDataLines = HashMap<MapData, List<MapShape>>()
    /**
     * Tile overlay options wait here until a map exists; setUpMap turns each into a TileOverlay in
     * addedTileOverlayMap.
     */
    private val delayedTileOverlayMap = HashMap<TileUrlProvider, TileOverlayOptions>()
    private val addedTileOverlayMap = HashMap<TileUrlProvider, TileOverlay>()
    private val addedGeometries = HashMap<MapGeometry, GeometryLayer>()

    /**
     * Snapshot written by onPause and replayed by onResume and setUpMap; setPadding also writes
     * into it so a restore does not bring back old padding.
     */
    private var cameraPosition: Bundle? = null

    private var paddingLeft: Int = 0
    private var paddingRight: Int = 0
    private var paddingBottom: Int = 0
    private var paddingTop: Int = 0

    private var callback: MapEventCallback? = null

    /**
     * Separate main-looper handler that runs only CameraMoveTask objects; onDestroy clears
     * mapHandler, not this one.
     */
    private val zoomHandler = Handler(Looper.getMainLooper())
    /**
     * The latest move task; notifyZoomLevelChange stays silent while it exists and is unfinished.
     */
    private var currentMoveTask: CameraMoveTask? = null

    /**
     * The most recent camera event that could not run yet because the map, the view size or the
     * fragment attachment was missing; setUpMap and the layout listener replay it.
     */
    private var pendingCameraEvent: CameraEventBase? = null

    private lateinit var locationPermissionChecker: LocationPermissionChecker
    private lateinit var locationService: LocationService

    /**
     * Replaced by setAlternateMyLocationIcon; setUpMap configures whichever helper is current.
     */
    private var myLocationHelper = GoogleMapMyLocationMarkerRotationHelper()

    private var mapMode: MapMode? = null

    /**
     * Synchronized together with setGoogleMap so a thread other than the one that posted the ready
     * map still reads the latest value.
     */
    @Synchronized
    fun getGoogleMap() = map

    @Synchronized
    private fun setGoogleMap(map: GoogleMap?) {
        this.map = map
    }

    /**
     * Guarded by its own monitor; runWhenMapIsLoaded appends here until mapLoaded turns true, and
     * setUpMap drains it.
     */
    private val mapLoadedRunnables: MutableList<Runnable> = ArrayList()
    private var mapLoaded = false
    /**
     * Created by setUpMap; updateLayer does nothing until this exists.
     */
    private var mapLoadedClearCacheListener: ClearCacheListener? = null

    /**
     * Hands the ready GoogleMap to the fragment on the main looper: the map is stored first so
     * setUpMap can read it, and the client callback hears onMapReady only after all delayed
     * objects are on the map.
     */
    inner class MapReadyCallback : MapReadyListener {
        override fun onMapReady(googleMap: GoogleMap) {
            mapHandler.post {
                setGoogleMap(googleMap)
                setUpMap()
                val callback = this@GoogleMapComponent.callback
                callback?.onMapReady()
            }
        }
    }

    class ClearCacheListener : GoogleMap.MapClearListener {
        val pendingCallbacks = LinkedList<WeakReference<TileOverlay>>()
        var cleared = false

        @Synchronized
        override fun onMapClear() {
            cleared = true
            for (ref in pendingCallbacks) {
                ref.get()?.clearCache()
            }
            // Emptied after flushing so the weak references are not kept and no overlay is cleared
            // twice.
            pendingCallbacks.clear()
        }
    }

    @SuppressLint("MissingPermission")
    private fun setUpMap() {
        val googleMap = getGoogleMap() ?: return
        val uiSettings = googleMap.uiSettings
        uiSettings.setCompassEnabled(false)
        uiSettings.setMyLocationButtonEnabled(false)
        uiSettings.isZoomControlsEnabled = false
        uiSettings.isMapToolbarEnabled = false
        uiSettings.isRotateGesturesEnabled = isRotationGestureEnabled
        uiSettings.isTiltGesturesEnabled = isTiltGestureEnabled
        uiSettings.isZoomGesturesEnabled = true

        // Reapplies a mode chosen before the map existed, when setMapMode could only store it.
        mapMode?.let { setMapMode(it) }

        // Without coarse location permission the my-location layer is left untouched, hence the
        // lint suppression on the method.
        if (locationPermissionChecker.isCoarseLocationGranted()) {
            googleMap.isMyLocationEnabled = isMyLocationEnabled
        }

        val helper = myLocationHelper
        val context = requireContext()
        helper.googleMap = googleMap
        helper.context = context
        // The bearing listener is created once per helper and registered with BearingProvider only
        // if bearing is enabled; setAlternateMyLocationIcon repeats this same sequence for a new
        // helper.
        if (helper.bearingListener == null) {
            val listener = helper.BearingListener(context)
            helper.bearingListener = listener
            val updateInterval = GoogleMapMyLocationMarkerRotationHelper.BEARING_INTERVAL
            listener.interval = updateInterval
            if (helper.bearingEnabled) {
                BearingProvider.getInstance(listener.context).registerListener(listener, null, updateInterval)
            }
        }
        helper.start()
        lifecycle.addObserver(helper)
        googleMap.setMapStyle(RawResourceLoader.load(requireContext(), R.raw.google_maps_style))
        // Every camera stop, including one that ends a gesture, goes through notifyCameraChange,
        // which reports the position and releases the touch lock.
        googleMap.setOnCameraIdleListener {
            notifyCameraChange()
        }

        val listener = MapClickListener()

        googleMap.setOnMapLongClickListener(listener)
        googleMap.setOnMapClickListener(listener)

        // addMapGeometry throws until this assignment has happened.
        markerManager = GoogleMarkerManager(googleMap)

        // Polyline and polygon clicks are routed to the same lookup as GeoJSON feature clicks,
        // which notifies only when the clicked object belongs to an added geometry layer.
        googleMap.setOnPolylineClickListener { geometryFeature -> handleGeoFeatureClick(geometryFeature) }
        googleMap.setOnPolygonClickListener { geometryFeature -> handleGeoFeatureClick(geometryFeature) }

        mapLoadedClearCacheListener = ClearCacheListener()
        googleMap.setOnMapClearListener(mapLoadedClearCacheListener)

        // A start with reason 1 while blocking is on cancels the running move task and drops the
        // pending event, so a queued programmatic move does not fight the gesture.
        googleMap.setOnCameraMoveStartedListener { reason ->
            if (reason == 1 && blockingCameraInteraction) {
                currentMoveTask?.cancel()
                pendingCameraEvent = null
                isCurrentlyTouched = true
            }
        }

        // Move pending objects into map
        val removableMarkers = LinkedList<String>()
        for ((key, value) in delayedMarkerMapLocations) {
            value.addToMap(googleMap)
            addedMarkerMapLocations[key] = value
            removableMarkers.add(key)
        }
        for (key in removableMarkers) {
            delayedMarkerMapLocations.remove(key)
        }

        val removableJourneys = LinkedList<String>()
        for ((key, value) in delayedMarkerMapJourneys) {
            value.addToMap(googleMap)
            addedMarkerMapJourneys[key] = value
            removableJourneys.add(key)
        }
        for (key in removableJourneys) {
            delayedMarkerMapJourneys.remove(key)
        }

        val removableObjects = LinkedList<MapShape>()
        for ((key, value) in delayedMapObjects) {
            // Delayed shapes are built here, using the widths and z-indices that addLine or
            // addCircle stored on them.
            value.build(requireContext(), googleMap)
            addedMapObjects[key] = value
            removableObjects.add(key)
        }
        for (key in removableObjects) {
            delayedMapObjects.remove(key)
        }

        val removableTileOverlays = LinkedList<TileUrlProvider>()
        for ((key, value) in delayedTileOverlayMap) {
            // Only the options were stored while the map was missing; the TileOverlay object
            // exists from this point on.
            addedTileOverlayMap[key] = googleMap.addTileOverlay(value)
            removableTileOverlays.add(key)
        }
        for (key in removableTileOverlays) {
            delayedTileOverlayMap.remove(key)
        }

        // Marks the map loaded, then passes each queued runnable to AppUtils.postOnHandlerAndWait
        // with mapHandler while holding the list lock, so runWhenMapIsLoaded cannot append during
        // the drain.
        val onMapLoaded = Runnable {
            mapLoaded = true
            synchronized(mapLoadedRunnables) {
                for (r in mapLoadedRunnables) {
                    AppUtils.postOnHandlerAndWait(mapHandler, r)
                }
                mapLoadedRunnables.clear()
            }
        }
        // Order of choice: a saved camera bundle wins only when no event is pending; otherwise the
        // pending event is replayed; otherwise the map counts as loaded at once. In the first two
        // cases mapLoaded becomes true only after the camera move finishes, because onMapLoaded is
        // its completion runnable.
        cameraPosition?.takeIf {
            pendingCameraEvent == null
        }?.let {
            setCameraParameters(it, onMapLoaded)
        } ?: pendingCameraEvent?.let {
            moveCamera(it, onMapLoaded)
        } ?: onMapLoaded.run()

        // Padding set before the map existed is applied last, after the camera placement above has
        // been started.
        googleMap.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    /**
     * One-shot helper: it unregisters itself on the first global layout and replays the pending
     * camera event only when the view then has a size and is visible; detaching from the window
     * removes both registrations.
     */
    inner class ZoomIfVisibleListener : ViewTreeObserver.OnGlobalLayoutListener, View.OnAttachStateChangeListener {
        override fun onGlobalLayout() {
            val view = view
            if (view != null) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (isMapSized && view.visibility == View.VISIBLE) {
                    pendingCameraEvent?.let { moveCamera(it) }
                }
            }
        }

        override fun onViewAttachedToWindow(v: View) {}
        override fun onViewDetachedFromWindow(v: View) {
            v.removeOnAttachStateChangeListener(this)
            v.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    /**
     * Flattens the locations of every registered MapData and drops LABELED entries; a location
     * that appears in two MapData objects is listed twice.
     */
    override fun getAddedLocations(): List<Location> = addedMapDataLocations.keys.flatMap { data -> data.locations }.filter { params -> params.type != LocationParamsType.LABELED }.map { params -> params.location }

    /**
     * Keys fall back to the location's name when createKey() returns null, and the Location
     * class's canonical name is appended to every key.
     */
    private fun buildLocationID(location: Location) =
        location.createKey().let { it ?: location.name } + Location::class.java.canonicalName

    /**
     * Translates marker events from MarkerManager into MapEventCallback calls, looking markers up
     * in the location and journey maps.
     */
    inner class GoogleMarkerManager(googleMap: GoogleMap) : MarkerManager(googleMap) {
        override fun onMarkerDrag(marker: MarkerDelegate) {
            val location = findLocationToMarker(marker)
            // mapMarker is null when the dragged delegate belongs to no registered location
            // marker; the callback still receives the new position.
            val mapMarker = location?.let { addedMarkerMapLocations[buildLocationID(it)] } as MapMarker?

            callback?.onMarkerDragged(mapMarker, MarkerDragEvent(GeoPoint(marker.position.latitude, marker.position.longitude)))
        }

        /**
         * Returning true consumes the click. Order: an open info window or a non-clickable
         * location consumes silently; a location that belongs to a journey or connection returns
         * false so default handling runs; otherwise the location click is reported, and the
         * journey lookup and super.onMarkerClick run as well.
         */
        override fun onMarkerClick(marker: MarkerDelegate): Boolean {
            if (marker.isInfoWindowShown) {
                return true
            }

            findLocationParamsToMarker(marker)?.let { params ->
                if (!params.clickable) {
                    return true
                }
                val location = params.location
                callback?.let {
                    // check if in journey
                    if (addedMapDataLocations.isLocationInJourneyOrConnection(location, ::buildLocationID)) {
                        return false
                    }
                    callback?.onLocationClicked(LocationGeoEvent(location, params))
                }
            }

            val journey = findJourneyToMarker(marker)
            val callback = callback
            if (callback != null && journey != null) {
                callback.onJourneyClicked(JourneyGeoEvent(journey))
            }

            super.onMarkerClick(marker)
            return true
        }
    }

    /**
     * A single camera move that can be cancelled. finished turns true after the completion
     * runnable has run, and animating is set while GoogleMap animates so cancel can stop the
     * animation.
     */
    inner class CameraMoveTask(val googleMap: GoogleMap, val cameraEvent: CameraEventBase, runnable: Runnable?) : CancelableTask(),
        Runnable {
        var finished = false
        var animating = false
        /**
         * Wraps the caller's runnable; moveCamera chains this into the next task when it replaces
         * this one, so the earlier caller's completion still runs.
         */
        val onFinished: Runnable = Runnable { finishMove(runnable) }

        fun finishMove(runnable: Runnable?) {
            runnable?.run()
            finished = true
        }

        override fun cancel() {
            super.cancel()
            if (animating) {
                googleMap.stopAnimation()
            }
        }

        /**
         * Runs on zoomHandler. If the fragment is not added, the event is parked; if the view has
         * no size, the event is parked and the layout listener registered; otherwise the event
         * computes a CameraUpdate for the view size and maxBoundingBox, and it is applied with or
         * without animation.
         */
        override fun run() {
            if (isCanceled) {
                return
            }
            if (!isAdded) {
                pendingCameraEvent = cameraEvent
                return
            }
            val view = view
            if (!isMapSized || view == null) {
                pendingCameraEvent = cameraEvent
                zoomIfVisible()
                return
            }

            // Cleared before computing, because this task now owns the event.
            pendingCameraEvent = null
            if (cameraEvent.isAnimated()) {
                cameraEvent.moveCamera(requireContext(), maxBoundingBox, view.width, view.height) { update ->
                    onCameraReady(
                        EventListener { readyUpdate -> animateToCamera(readyUpdate) }, update
                    )
                }
            } else {
                cameraEvent.moveCamera(requireContext(), maxBoundingBox, view.width, view.height) { update ->
                    onCameraReady(
                        EventListener { readyUpdate -> moveInstantly(readyUpdate) }, update
                    )
                }
            }
        }

        /**
         * Repeats the cancel and attachment checks at the moment the update is delivered, parking
         * the event instead of applying it when the fragment is no longer added.
         */
        fun onCameraReady(listener: EventListener, update: CameraUpdate?) {
            if (isCanceled) {
                return
            }
            if (!isAdded) {
                pendingCameraEvent = cameraEvent
            } else {
                listener.onEvent(update)
            }
        }

        /**
         * A null update means there is nothing to animate, so the task finishes immediately;
         * otherwise it finishes in CameraAnimationListener.
         */
        fun animateToCamera(update: CameraUpdate?) {
            if (update != null) {
                val callback = cameraEvent.animationCallback
                animating = true
                googleMap.animateCamera(update, CameraAnimationListener(callback))
            } else {
                onFinished.run()
            }
        }

        /**
         * The completion runs even when the update is null, so the chained runnables are never
         * skipped on this path.
         */
        fun moveInstantly(update: CameraUpdate?) {
            if (update != null) {
                googleMap.moveCamera(update)
            }
            onFinished.run()
        }

        /**
         * Finish and cancel are handled the same way. onFinished runs first so finished is already
         * true when notifyCameraChange checks currentMoveTask; otherwise the final position would
         * not be reported.
         */
        inner class CameraAnimationListener(private val callback: MapAnimationCallback?) :
            GoogleMap.AnimationCallback {
            override fun onFinish() {
                onFinished.run()
                callback?.animationFinished()
                notifyCameraChange()
                animating = false
            }

            override fun onCancel() {
                onFinished.run()
                callback?.animationFinished()
                notifyCameraChange()
                animating = false
            }
        }
    }

    /**
     * One shared instance, so the removals inside its callbacks match what zoomIfVisible
     * registered.
     */
    private val layoutListener = ZoomIfVisibleListener()

    private fun zoomIfVisible() {
        val view = view
        if (view != null) {
            view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener) // only waiting for first layout
            view.addOnAttachStateChangeListener(layoutListener)
        }
    }

    /**
     * False when there is no view or either dimension is 0, as before the first layout; camera
     * events are parked in that case.
     */
    private val isMapSized: Boolean
        get() {
            val view = view ?: return false
            return view.width > 0 && view.height > 0
        }

    /**
     * Convenience form without a completion runnable.
     */
    private fun moveCamera(event: CameraEventBase) {
        moveCamera(event, null)
    }

    /**
     * Ignored while the user touches the map. A running task is cancelled, its event kept as
     * pending, and its completion chained ahead of the new runnable: if move A with runnable rA is
     * replaced by move B with rB, B's task runs rA then rB when it finishes. Without a map, the
     * new event becomes the pending one.
     */
    private fun moveCamera(event: CameraEventBase, runnable: Runnable?) {
        if (isCurrentlyTouched) {
            return
        }

        var runnable = runnable
        if (currentMoveTask != null) {
            currentMoveTask!!.cancel()
            pendingCameraEvent = currentMoveTask!!.cameraEvent
            val previousOnFinished = currentMoveTask!!.onFinished
            val nextRunnable: Runnable? = runnable
            runnable = Runnable {
                previousOnFinished.run()
                nextRunnable?.run()
            }
            currentMoveTask = null
        }
        val googleMap = getGoogleMap()
        if (googleMap == null) {
            pendingCameraEvent = event
            return
        }
        currentMoveTask = CameraMoveTask(googleMap, event, runnable)
        // Posted rather than run, so a cancel that arrives before the next main-loop pass makes
        // run return without moving.
        zoomHandler.post(currentMoveTask!!)
    }

    /**
     * Returns an empty bundle when there is no map, which onPause treats as nothing to save.
     */
    private fun getCameraParameters(): Bundle {
        val bundle = Bundle()
        val googleMap = getGoogleMap() ?: return bundle
        val cp = googleMap.cameraPosition
        bundle.putDouble("campos.latitude", cp.target.latitude)
        bundle.putDouble("campos.longitude", cp.target.longitude)
        bundle.putFloat("campos.zoom", cp.zoom)
        bundle.putFloat("campos.bearing", cp.bearing)
        bundle.putFloat("campos.tilt", cp.tilt)
        bundle.putString("campos.type", serializeMapMode(mapMode))
        // Bounds are stored as four E6 integers, northeast then southwest, matching the order of
        // the bounds property.
        bounds?.let { b ->
            if (b.size >= 2) {
                bundle.putIntArray(
                    "campos.bounds",
                    intArrayOf(
                        b[0].latitudeE6, b[0].longitudeE6,
                        b[1].latitudeE6, b[1].longitudeE6
                    )
                )
            }
        }
        bundle.run {
            putInt("padding.left", paddingLeft)
            putInt("padding.top", paddingTop)
            putInt("padding.right", paddingRight)
            putInt("padding.bottom", paddingBottom)
        }
        return bundle
    }

    /**
     * Index 0 is the visible region's northeast corner and index 1 its southwest corner; null
     * without a map.
     */
    private val bounds: Array<GeoPoint>?
        get() {
            val map = getGoogleMap() ?: return null
            return arrayOfNulls<GeoPoint>(2).apply {
                val bounds = map.projection.visibleRegion.latLngBounds
                val northeast = bounds.northeast
                this[0] = GeoPoint(
                    northeast.latitude, northeast.longitude
                )
                val southwest = bounds.southwest
                this[1] = GeoPoint(
                    southwest.latitude, southwest.longitude
                )
            }.requireNoNulls()
        }

    /**
     * Restores the map mode, falls back to the current camera for any missing key, uses the bounds
     * only when four integers are present, and resets padding to 0 for missing padding keys. The
     * resulting event is never animated.
     */
    private fun setCameraParameters(bundle: Bundle, runnable: Runnable?) {
        val googleMap = getGoogleMap() ?: return
        bundle.getString("campos.type")?.let {
            mapMode = deserializeMapMode(it)
            mapMode?.let { mm ->
                setMapMode(mm)
            }
        }
        val cp = googleMap.cameraPosition
        val latitude = bundle.getDouble("campos.latitude", cp.target.latitude)
        val longitude = bundle.getDouble("campos.longitude", cp.target.longitude)
        val zoom = bundle.getFloat("campos.zoom", cp.zoom)
        val bearing = bundle.getFloat("campos.bearing", cp.bearing)
        val tilt = bundle.getFloat("campos.tilt", cp.tilt)
        var geoPoints: Array<GeoPoint>? = null
        bundle.getIntArray("campos.bounds")?.let { b ->
            if (b.size >= 4) {
                geoPoints = arrayOf(GeoPoint(b[0], b[1]), GeoPoint(b[2], b[3]))
            }
        }
        setPadding(
            bundle.getInt("padding.left", 0),
            bundle.getInt("padding.top", 0),
            bundle.getInt("padding.right", 0),
            bundle.getInt("padding.bottom", 0)
        )
        val event: CameraEventBase = CameraPositionEvent(
            GeoPoint(
                latitude,
                longitude
            ),
            ZoomPositionBuilder().setZoomValue(zoom).setBearingValue(bearing).setTiltValue(tilt).setBoundsValue(
                geoPoints
            ).setIsAnimated(false)
        )
        val view = view
        // On the main looper with a sized view the event is applied directly, bypassing the move
        // task and the touch check, and the runnable runs right after; otherwise it goes through
        // moveCamera.
        if (Looper.myLooper() == Looper.getMainLooper() && isMapSized && view != null) {
            event.moveCamera(requireContext(), maxBoundingBox, view.width, view.height, CameraAnimationCallback(googleMap, runnable))
        } else {
            moveCamera(event, runnable)
        }
    }

    /**
     * True only after setUpMap's onMapLoaded has run and until onDestroy resets it.
     */
    override fun isMapLoaded() = mapLoaded

    /**
     * Once the map is loaded, the runnable is still posted to mapHandler, so it never runs
     * synchronously inside this call.
     */
    override fun runWhenMapIsLoaded(runnable: Runnable) {
        synchronized(mapLoadedRunnables) {
            if (mapLoaded) {
                mapHandler.post(runnable)
            } else {
                mapLoadedRunnables.add(runnable)
            }
        }
    }

    /**
     * Replaces the fragment arguments; onCreate reads them with requireArguments, so this must be
     * called before the fragment is created, and a missing flag reads as false.
     */
    override fun configure(configuration: MapConfiguration) {
        val bundle = Bundle().apply {
            putBoolean(ARGUMENT_ROTATION_ENABLED, configuration.isRotationEnabled)
            putBoolean(ARGUMENT_TILT_ENABLED, configuration.isTiltEnabled)
        }
        arguments = bundle
    }

    /**
     * Linear scans over the marker maps comparing delegates; this one also requires location
     * params, and both lookups return null when nothing matches.
     */
    private fun findLocationToMarker(markerDelegate: MarkerDelegate) =
        addedMarkerMapLocations.values.find { marker -> marker.markerDelegate != null && marker.markerDelegate == markerDelegate && marker.locationParams != null }?.locationParams?.location

    private fun findJourneyToMarker(markerDelegate: MarkerDelegate) =
        addedMarkerMapJourneys.values.find { marker -> marker.markerDelegate != null && marker.markerDelegate == markerDelegate && marker.journeyParams != null }?.journeyParams?.journey

    private fun findLocationParamsToMarker(markerDelegate: MarkerDelegate) =
        addedMarkerMapLocations.values.find { marker -> marker.markerDelegate != null && marker.markerDelegate == markerDelegate }?.locationParams

    /**
     * Delayed markers are always dropped. An added marker stays while it is pinned, still part of
     * map data, or has a hit count above 0; force clears the map-data flag first, which is how
     * removeMapData lets go of its markers.
     */
    private fun removeMarker(location: Location, force: Boolean, params: LocationParams?) {
        buildLocationID(location).let { locationKey ->
            delayedMarkerMapLocations[locationKey]?.apply {
                if (force) {
                    inMapData = false
                }
                removeHitCount()
                // With null params nothing is detached, which is the case for the public
                // removeMarker.
                removeMoreLocationParams(params, this)
                delegate?.hideInfoWindow()

                delayedMarkerMapLocations.remove(locationKey)
            }
            addedMarkerMapLocations[locationKey]?.apply {
                if (force) {
                    inMapData = false
                }
                removeHitCount()
                removeMoreLocationParams(params, this)

                if (!isPinned && !inMapData && hitCount <= 0) {
                    delegate?.hideInfoWindow()
                    addedMarkerMapLocations.remove(locationKey)
                }
            }
        }
    }

    /**
     * Releases the shape's z-index from zIndexTranslator before removing its map objects, then
     * drops the entry; an unknown shape is ignored.
     */
    private fun removeShapeFromMap(shape: MapShape, workingMap: MutableMap<MapShape, MapShapeWrapperBase>) {
        workingMap[shape]?.apply {
            zIndexTranslator.usedZIndices.remove(mapObjectComponent.zIndex)
            remove()
            workingMap.remove(shape)
        }
    }

    /**
     * The mode is stored even without a map so setUpMap can reapply it. SATELLITE and EMPTY get
     * their own type codes, and every other mode type falls back to 1.
     */
    override fun setMapMode(mapMode: MapMode) {
        this.mapMode = mapMode
        getGoogleMap()?.mapType = when (this.mapMode!!.mapType) {
            MapMode.MapType.SATELLITE -> 4
            MapMode.MapType.EMPTY -> 0
            else -> 1
        }
    }

    override fun getMapMode(): MapMode? {
        return this.mapMode
    }

    override fun setMapCallback(newCallback: MapEventCallback?) {
        callback = newCallback
    }

    override fun getMaxBoundingBox(): GeoRect? {
        return maxBoundingBox
    }

    /**
     * Bounds are enforced only after the map has loaded, through adjustBounds.
     */
    override fun setMaxBoundingBox(box: GeoRect?) {
        maxBoundingBox = box
        runWhenMapIsLoaded { adjustBounds() }
    }

    override fun setInitialBoundingBox(box: GeoRect?) {
        initialBoundingBox = box
    }

    /**
     * Keeps the fields, the saved camera bundle and the live map in step, so a later restore by
     * onResume reapplies the same padding.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        paddingLeft = left
        paddingTop = top
        paddingRight = right
        paddingBottom = bottom
        cameraPosition?.putInt("padding.left", paddingLeft)
        cameraPosition?.putInt("padding.top", paddingTop)
        cameraPosition?.putInt("padding.right", paddingRight)
        cameraPosition?.putInt("padding.bottom", paddingBottom)
        getGoogleMap()?.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    /**
     * Keeps the current center and zoom but animates bearing and tilt back to 0.
     */
    override fun resetViewport() {
        getGoogleMap()?.run {
            val cp = cameraPosition

            ZoomPositionBuilder().setBoundsValue(arrayOf(GeoPoint(cp.target.latitude, cp.target.longitude)))
                .setZoomValue(cp.zoom)
                .setBearingValue(0.0f)
                .setTiltValue(0.0f)
                .setIsAnimated(true).let { builder ->
                    moveCamera(ZoomCameraEvent(builder))
                }
        }
    }

    /**
     * -1 asks for the current camera zoom; a set touch flag is reported as user interaction, then
     * cleared so programmatic moves are accepted again.
     */
    private fun notifyCameraChange() {
        notifyZoomLevelChange(-1f, isCurrentlyTouched)
        isCurrentlyTouched = false
    }

    /**
     * Reports nothing while an unfinished move task exists, so intermediate positions are not
     * sent; a negative forceZoomLevel means the live zoom is used, and setMaxZoomLevel or
     * setMinZoomLevel pass their clamped value instead.
     */
    private fun notifyZoomLevelChange(forceZoomLevel: Float, userInteraction: Boolean) {
        val googleMap = map
        callback?.let { callback ->
            if (googleMap != null && (
                currentMoveTask == null || currentMoveTask!!.finished
                )
            ) {
                val cp = googleMap.cameraPosition

                // Ignore positions at "null island"
                if (abs(cp.target.latitude) < 5 &&
                    abs(cp.target.longitude) < 5
                ) {
                    return
                }

                var forcedZoomLevel = forceZoomLevel
                if (forcedZoomLevel < 0) {
                    forcedZoomLevel = cp.zoom
                }

                ZoomPositionBuilder()
                    .setZoomValue(forcedZoomLevel)
                    .setBearingValue(cp.bearing)
                    .setTiltValue(cp.tilt)
                    .setBoundsValue(bounds)
                    .setUserInteractionValue(userInteraction).let { builder ->
                        callback.onCameraChange(CameraPositionEvent(GeoPoint(cp.target.latitude, cp.target.longitude), builder))
                    }
            }
        }
    }

    /**
     * Marks every marker and shape invalid, removes markers, shapes and tile layers through the
     * public removal paths, then empties every bookkeeping map. The final clears also drop markers
     * those non-forced removals kept because they were pinned, in map data, or still hit.
     */
    override fun clear() {
        // Remove delayed markers from map
        val allMarkers = HashMap<String, MarkerBase>(delayedMarkerMapLocations)

        for (markerBase in delayedMarkerMapLocations.values) markerBase.markInvalid()
        for ((key, value) in addedMarkerMapLocations) {
            value.markInvalid()
            allMarkers[key] = value
        }
        for (entry in allMarkers.entries) {
            removeMarker(entry.value.locationParams.location)
        }
        // Reused for the journey pass so only journey markers are removed by the next loop.
        allMarkers.clear()

        for (markerBase in delayedMarkerMapJourneys.values) markerBase.markInvalid()
        for ((key, value) in addedMarkerMapJourneys) {
            value.markInvalid()
            allMarkers[key] = value
        }
        for (entry in allMarkers.entries) {
            removeMarker(entry.value.journeyParams.journey)
        }

        for (mapObject in delayedMapObjects.values) mapObject.markInvalid()
        val allShapes = ArrayList(addedMapObjects.keys)
        for (entry in addedMapObjects.entries) {
            entry.value.markInvalid()
        }
        for (shape in allShapes) {
            removeShape(shape)
        }

        // Delayed and added providers are removed alike, so each one is disabled.
        val tileUrlProviders = ArrayList(delayedTileOverlayMap.keys)
        tileUrlProviders.addAll(addedTileOverlayMap.keys)
        for (key in tileUrlProviders) {
            removeLayer(key)
        }

        addedMarkerMapLocations.clear()
        delayedMarkerMapLocations.clear()
        addedMarkerMapJourneys.clear()
        delayedMarkerMapJourneys.clear()
        delayedMapObjects.clear()
        addedMapObjects.clear()
        delayedTileOverlayMap.clear()
        addedTileOverlayMap.clear()
        for (layer in addedGeometries.values) layer.remove()
        addedGeometries.clear()
        addedMapDataLocations.clear()
        addedMapDataLines.clear()
    }

    /**
     * Builds the overlay options immediately but registers them on mapHandler. A provider already
     * present in the delayed or added map is not added again, yet it is enabled every time.
     */
    override fun addLayer(provider: TileUrlProvider) {
        val optsProvider = TileUrlProviderAdapter(provider.tileWidth, provider.tileHeight, provider)

        val ops = TileOverlayOptions()
            .tileProvider(optsProvider)
            .zIndex(provider.zIndex)

        // Transparency must be within [0..1], fall back to 0 otherwise.
        try {
            // Example: alpha 0.75 gives transparency 0.25.
            ops.transparency(1f - provider.alpha)
        } catch (ix: IllegalArgumentException) {
            ops.transparency(0f)
        }

        mapHandler.post {
            val mMap = getGoogleMap()

            if (mMap == null && !delayedTileOverlayMap.containsKey(provider)) {
                delayedTileOverlayMap[provider] = ops
            } else if (mMap != null && !addedTileOverlayMap.containsKey(provider)) {
                val tileOverlay = mMap.addTileOverlay(ops)
                addedTileOverlayMap[provider] = tileOverlay
            }

            provider.setEnabled(true)
        }
    }

    /**
     * Clears the tile cache of an added overlay, or queues it on the clear listener until
     * onMapClear; nothing happens for unknown providers or before setUpMap has created the
     * listener.
     */
    override fun updateLayer(provider: TileUrlProvider) {
        addedTileOverlayMap[provider]?.let { tileOverlay ->
            mapLoadedClearCacheListener?.let { listener ->
                mapHandler.post {
                    synchronized(listener) {
                        if (listener.cleared) {
                            // map is loaded, perform immediately.
                            tileOverlay.clearCache()
                        } else {
                            // map is not ready yet, queue event to exec later
                            listener.pendingCallbacks.add(WeakReference(tileOverlay))
                        }
                    }
                }
            }
        }
    }

    /**
     * Bookkeeping and disabling happen at once, while the overlay itself is removed later on
     * mapHandler.
     */
    override fun removeLayer(provider: TileUrlProvider) {
        delayedTileOverlayMap.remove(provider)
        if (addedTileOverlayMap.containsKey(provider)) {
            addedTileOverlayMap[provider]?.let { overlay ->
                mapHandler.post { overlay.remove() }
            }
            addedTileOverlayMap.remove(provider)
        }
        provider.setEnabled(false)
    }

    /**
     * Stores copies of the data's lists, so removeMapData undoes what was added even if the
     * MapData lists change afterwards. Each marker is flagged as map data so a plain removeMarker
     * keeps it. Lines are recorded only when there are any, which hasMapData accounts for by
     * checking both maps.
     */
    override fun addMapData(data: MapData) {
        val mapDataLocationsList: MutableList<LocationParams> = LinkedList(data.locations)
        for (params in mapDataLocationsList) {
            addMarker(params).setInMapData(true)
        }
        addedMapDataLocations[data] = mapDataLocationsList

        val mapShapeList: MutableList<MapShape> = LinkedList(data.mapShapes)
        for (shape: MapShape in mapShapeList) {
            addShape(shape)
        }
        if (mapShapeList.isNotEmpty()) {
            addedMapDataLines[data] = mapShapeList
        }
    }

    override fun hasMapData(data: MapData): Boolean {
        return addedMapDataLocations.containsKey(data) || addedMapDataLines.containsKey(data)
    }

    /**
     * Forced removal passes each params object so the extra params the marker gathered are
     * detached too.
     */
    override fun removeMapData(data: MapData) {
        val locationsList = addedMapDataLocations[data]
        if (locationsList != null) {
            for (params in locationsList) {
                removeMarker(params.location, true, params)
            }
            addedMapDataLocations.remove(data)
        }
        addedMapDataLines[data]?.let { mapShapes ->
            for (shape: MapShape in mapShapes) {
                removeShape(shape)
            }
            addedMapDataLines.remove(data)
        }
    }

    /**
     * Requires setUpMap to have run; otherwise it throws IllegalStateException. A geometry already
     * added is ignored. Styling happens in two layers: the layer defaults come from the geometry,
     * then each feature's own properties are applied on top as a JsonCssStyle.
     */
    override fun addMapGeometry(geometry: MapGeometry) {
        if (map == null || markerManager == null) {
            throw IllegalStateException("Map is not ready yet!")
        }
        if (addedGeometries.containsKey(geometry)) {
            return
        }

        val geometryLayer = GeometryLayer(map, geometry.geoJson, markerManager, null, null, null)
        addedGeometries[geometry] = geometryLayer

        GeometryStyler.applyTo(
            geometry, geometriesZIndexTranslator, requireContext(),
            geometryLayer.defaultPolygonStyle,
            geometryLayer.defaultLineStringStyle,
            geometryLayer.defaultPointStyle
        )

        geometryLayer.features.forEach { feature ->
            val style = JsonCssStyle(
                JSONObject(feature.properties.filterIsInstance<Map.Entry<*, *>>().associate {
                    it.toPair()
                }),
                geometry.iconResName
            )

            // Missing styles are created so the styler always has objects to write into.
            if (feature.polygonStyle == null) feature.polygonStyle = PolygonStyle()
            if (feature.lineStringStyle == null) feature.lineStringStyle = LineStringStyle()
            if (feature.pointStyle == null) feature.pointStyle = PointStyle()

            GeometryStyler.applyTo(
                style, geometriesZIndexTranslator, requireContext(),
                feature.polygonStyle, feature.lineStringStyle, feature.pointStyle
            )

            feature.pointStyle.title = geometry.title
            feature.pointStyle.setAnchor(0.5f, 0.5f)
        }

        // Rendering comes after all styles are set; clicks then go through the shared feature
        // lookup.
        geometryLayer.render()
        geometryLayer.setOnFeatureClickListener { geometryFeature -> handleGeoFeatureClick(geometryFeature) }
    }

    override fun removeMapGeometry(geometry: MapGeometry) {
        addedGeometries.remove(geometry)?.remove()
    }

    /**
     * Scans every added layer for the clicked object and notifies with the first matching
     * geometry; the labelled break leaves both loops, and an unknown object produces no callback.
     */
    private fun handleGeoFeatureClick(geometryFeature: Any) {
        ALoop@ for ((key, layer) in addedGeometries) {
            for (feature in layer.features) {
                if (geometryFeature != feature) {
                    continue
                }
                callback?.onMapGeometryClicked(key)
                break@ALoop
            }
        }
    }

    /**
     * A location already on the map or waiting for it gets its hit count raised and the new params
     * appended, and the same marker is returned. A new marker takes its icon from the bitmap
     * first, then from a non-zero resource, and is either drawn now or parked until setUpMap.
     */
    override fun addMarker(params: LocationParams): MapMarker {
        buildLocationID(params.location).let {
            addedMarkerMapLocations[it]?.apply {
                addHitCount()
                addMoreLocationParams(params, this)
                return this
            }
            delayedMarkerMapLocations[it]?.apply {
                addHitCount()
                addMoreLocationParams(params, this)
                return this
            }
            LocationMarker(params, this).apply {
                if (params.bitmap != null) {
                    setIcon(params.bitmap)
                } else if (params.resource != 0) {
                    setIcon(params.resource)
                }
                setAnchor(params.anchor.x.toFloat(), params.anchor.y.toFloat())
                setFlat(false)

                val mMap = getGoogleMap()
                if (mMap == null) {
                    delayedMarkerMapLocations[it] = this
                } else {
                    addToMap(mMap)
                    // A new marker starts outside map data; addMapData sets the flag right after
                    // this call.
                    inMapData = false
                    addedMarkerMapLocations[it] = this
                }

                return this
            }
        }
    }

    /**
     * Appends params under the marker's lock and creates the list lazily; the marker is redrawn
     * only while its hit count is above 0.
     */
    private fun addMoreLocationParams(params: LocationParams?, marker: MarkerBase) {
        if (params != null) {
            try {
                val locationMarker = marker as LocationMarker
                val context = requireContext()
                synchronized(locationMarker) {
                    if (locationMarker.additionalParams == null) {
                        locationMarker.additionalParams = LinkedList()
                    }
                    locationMarker.additionalParams.add(params)
                    if (locationMarker.hitCount > 0) {
                        locationMarker.refresh(context)
                    }
                }
            } catch (ex: Exception) {
            }
        }
    }

    private fun removeMoreLocationParams(params: LocationParams?, marker: MarkerBase) {
        try {
            params?.let {
                (marker as LocationMarker).removeLocationParams(requireContext(), it)
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Non-forced removal, so markers that belong to map data stay.
     */
    override fun removeMarker(location: Location) {
        removeMarker(location, false, null)
    }

    /**
     * Journey markers are deduplicated by key but, unlike location markers, get no hit counting.
     * The product icon is required and scaled to the livemap icon size; without one this throws
     * IllegalArgumentException. The arrow is optional and not scaled.
     */
    override fun addMarker(params: NearbyJourneyParams): MapMarker {
        val journey = params.journey
        val key = journey.detail.geoPoint.name + journey.detail.header.data

        addedMarkerMapJourneys[key]?.let { return it }
        delayedMarkerMapJourneys[key]?.let { return it }

        val markerSize = requireContext().resources.getDimensionPixelSize(R.dimen.haf_map_marker_livemap_product_icon_size)
        val productImg = (if (params.bitmap != null) {
            GraphicUtils.scale(params.bitmap!!, markerSize)
        } else if (params.resource != 0) {
            GraphicUtils.getScaledBitmapOrNull(requireContext(), params.resource, markerSize)
        } else null)
            ?: throw IllegalArgumentException("NearbyJourneyParams must define an icon")
        val arrowImg: Bitmap? = if (params.bitmapArrow != null) {
            params.bitmapArrow
        } else if (params.resourceArrow != 0) {
            GraphicUtils.getBitmapOrNull(requireContext(), params.resourceArrow)
        } else null

        // Centered and flat, so the icon lies on the map surface rather than facing the screen.
        return JourneyMarker2(params, productImg, arrowImg, this).apply {
            setAnchor(0.5F, 0.5F)
            setFlat(true)

            getGoogleMap()?.let {
                addToMap(it)
                addedMarkerMapJourneys[key] = this
            } ?: run {
                delayedMarkerMapJourneys[key] = this
            }
        }
    }

    /**
     * A delayed marker gets its cancel flag under its own lock and loses its pending delegate; an
     * added one is recycled. In both cases info windows are hidden and the key is dropped even
     * when no marker exists.
     */
    override fun removeMarker(journey: MatchingJourney) {
        val key = journey.detail.geoPoint.name + journey.detail.header.data
        delayedMarkerMapJourneys[key]?.apply {
            synchronized(cancelFlag) {
                cancelFlag = true
                pendingDelegate?.hideInfoWindow()
                pendingDelegate = null
            }
            delegate?.hideInfoWindow()
            labelDelegate?.hideInfoWindow()
        }.also {
            delayedMarkerMapJourneys.remove(key)
        }
        addedMarkerMapJourneys[key]?.apply {
            recycle()
            delegate?.hideInfoWindow()
            labelDelegate?.hideInfoWindow()
        }.also {
            addedMarkerMapJourneys.remove(key)
        }
    }

    /**
     * Checks both maps, so a journey marker that is still waiting for the map also counts.
     */
    override fun hasJourneyMarker(marker: MapMarker?): Boolean {
        return addedMarkerMapJourneys.containsValue(marker) || delayedMarkerMapJourneys.containsValue(marker)
    }

    /**
     * A shape already added or waiting is ignored; only MapLine and MapCircle are drawn, and other
     * shape types are silently skipped.
     */
    override fun addShape(shape: MapShape) {
        if (addedMapObjects[shape] != null) return

        if (delayedMapObjects[shape] != null) return

        when (shape) {
            is MapLine -> addLine(shape)
            is MapCircle -> addCircle(shape)
        }
    }

    override fun removeShape(shape: MapShape) {
        removeShapeFromMap(shape, delayedMapObjects)
        removeShapeFromMap(shape, addedMapObjects)
    }

    /**
     * The outline polyline sits 0.001 below the translated z-index so it draws underneath the
     * line. Width comes from the line when positive, otherwise from a dimension resource: a width
     * of 0 with highlight true picks the highlight width. Without a map the widths and z-indices
     * are stored on a delayed LineShape for setUpMap to build.
     */
    private fun addLine(line: MapLine) {
        val zIndex = zIndexTranslator.translate(line.zIndex.toFloat())
        val zBelow = zIndex - 0.001f
        val strokeWidth = if (line.width > 0) {
            line.width
        } else {
            requireContext().resources.getDimension(
                if (line.highlight) R.dimen.haf_map_route_highlight_width else R.dimen.haf_map_route_width
            )
        }
        val outlineWidth = requireContext().resources.getDimension(R.dimen.haf_map_route_background_width)

        getGoogleMap()?.let {
            val polylineOptions = PolylineOptions()
                .width(strokeWidth)
                .geodesic(true)
                .color(line.colorFg)
                .zIndex(zIndex)
                .style(line.style?.toPathEffects())
            val borderLineOptions = PolylineOptions()
                .width(outlineWidth)
                .geodesic(true)
                .color(line.colorBg)
                .zIndex(zBelow)
            val lineShape = LineShape(line, it.addPolyline(polylineOptions), it.addPolyline(borderLineOptions))
            lineShape.setStyle(line.style)
            lineShape.points = line.lineAsList
            // Both polylines get the same points, so the outline frames the line along its whole
            // length.
            lineShape.polyline?.setPoints(lineShape.toLatLngs())
            lineShape.outlinePolyline?.setPoints(lineShape.toLatLngs())
            addedMapObjects[line] = ShapeMapObjectAdapter(lineShape)
        } ?: run {
            val lineShape = LineShape(line, null, null)
            lineShape.width = strokeWidth
            lineShape.outlineWidth = outlineWidth
            lineShape.zIndex = zIndex
            lineShape.outlineZIndex = zBelow
            lineShape.isVisible = true
            lineShape.delayed = true
            lineShape.setStyle(line.style)
            delayedMapObjects[line] = ShapeMapObjectAdapter(lineShape)
        }
    }

    /**
     * Drawn at once when the map exists, otherwise kept until setUpMap builds it.
     */
    private fun addCircle(circle: MapCircle) {
        val circleMapObject = CircleObject(CircleOptions(circle))

        map?.let {
            circleMapObject.draw(requireContext(), it)
            addedMapObjects[circle] = circleMapObject
        } ?: run {
            delayedMapObjects[circle] = circleMapObject
        }
    }

    /**
     * Zoom, bearing and tilt read 0 when there is no map; getCenter reads null.
     */
    override fun getZoomLevel(): Float {
        return getGoogleMap()?.cameraPosition?.zoom ?: 0f
    }

    override fun getCenter(): GeoPoint? {
        return getGoogleMap()?.cameraPosition?.target?.let {
            GeoPoint(it.latitude, it.longitude)
        }
    }

    fun getBearing(): Float {
        return getGoogleMap()?.cameraPosition?.bearing
            ?: 0F
    }

    fun getTilt(): Float {
        return getGoogleMap()?.cameraPosition?.tilt
            ?: 0F
    }

    override fun zoom(builder: ZoomPositionBuilder) {
        moveCamera(ZoomCameraEvent(builder))
    }

    override fun setRotationEnabled(enabled: Boolean) {
        isRotationGestureEnabled = enabled
        getGoogleMap()?.uiSettings?.isRotateGesturesEnabled = isRotationGestureEnabled
    }

    override fun isRotationEnabled() = isRotationGestureEnabled

    override fun setTiltEnabled(enabled: Boolean) {
        isTiltGestureEnabled = enabled
        getGoogleMap()?.uiSettings?.isTiltGesturesEnabled = isTiltGestureEnabled
    }

    override fun isTiltEnabled() = isTiltGestureEnabled

    override fun isBlockingCameraInteraction() = blockingCameraInteraction

    /**
     * Passed to the current helper only; a later setAlternateMyLocationIcon creates a new helper
     * that does not receive this mode.
     */
    override fun setBearingUpdateMode(mode: BearingUpdateMode) {
        myLocationHelper.setBearingUpdateMode(mode)
    }

    /**
     * The old helper is detached from the lifecycle and stopped before replacement. A resource id
     * of 0 selects the default rotation helper, otherwise a custom helper draws the icon with the
     * given interval. Before the map is ready the helper gets a null map until setUpMap sets it.
     */
    override fun setAlternateMyLocationIcon(resourceId: Int, interval: Int) {
        val drawable = resourceId.takeIf { it != 0 }?.let {
            DrawableLoader.load(requireContext(), resourceId)
        }
        lifecycle.removeObserver(myLocationHelper)
        myLocationHelper.stop()

        myLocationHelper = if (drawable != null) GoogleMapCustomLocationMarkerHelper(GraphicUtils.toBitmap(drawable), interval) else GoogleMapMyLocationMarkerRotationHelper()
        val helper = myLocationHelper
        val context = requireContext()
        helper.googleMap = map
        helper.context = context
        if (helper.bearingListener == null) {
            val listener = helper.BearingListener(context)
            helper.bearingListener = listener
            val updateInterval = GoogleMapMyLocationMarkerRotationHelper.BEARING_INTERVAL
            listener.interval = updateInterval
            if (helper.bearingEnabled) {
                BearingProvider.getInstance(listener.context).registerListener(listener, null, updateInterval)
            }
        }
        helper.start()
        lifecycle.addObserver(helper)
    }

    override fun setBlockingCameraInteraction(blockingCameraInteraction: Boolean) {
        this.blockingCameraInteraction = blockingCameraInteraction
    }

    /**
     * Only stored; it takes effect in setUpMap or the next onResume.
     */
    override fun setMyLocationEnabled(enabled: Boolean) {
        isMyLocationEnabled = enabled
    }

    /**
     * Screen coordinates are truncated to whole pixels before projecting.
     */
    override fun fromPixels(x: Float, y: Float): GeoPoint? {
        return getGoogleMap()?.let {
            val latLng = it.projection.fromScreenLocation(Point(x.toInt(), y.toInt()))
            GeoPoint(latLng.latitude, latLng.longitude)
        }
    }

    /**
     * Writes into offer when given and returns it, else returns the projection's new Point; point
     * must not be null.
     */
    override fun toPixels(point: GeoPoint?, offer: Point?): Point? {
        val googleMap = getGoogleMap() ?: return null
        val src = googleMap.projection.toScreenLocation(LatLng(point!!.latitude, point.longitude))
        if (offer != null) {
            offer.set(src.x, src.y)
            return offer
        }
        return src
    }

    override fun getMapFragment() = this

    override fun setIndoorEnabled(enabled: Boolean) {
        getGoogleMap()?.isIndoorEnabled = enabled
    }

    /**
     * Deferred until the map has loaded. A value of 0 or less keeps the map's own maximum.
     * Example: a limit of 15 while the camera is at 17 reports zoom 15, provided no move task is
     * running.
     */
    override fun setMaxZoomLevel(maxZoomLevel: Float) {
        runWhenMapIsLoaded {
            val max: Float = if (maxZoomLevel > 0f) maxZoomLevel else map!!.maxZoomLevel
            map!!.setMaxZoomPreference(max)

            if (map!!.cameraPosition.zoom > max) {
                notifyZoomLevelChange(max, false)
            }
        }
    }

    /**
     * A value of 0 or less keeps the map's own minimum. The comparison uses the argument itself,
     * so for an argument of 0 no zoom can be below it and nothing is reported.
     */
    override fun setMinZoomLevel(minZoomLevel: Float) {
        runWhenMapIsLoaded {
            val min: Float = if (minZoomLevel > 0) { minZoomLevel } else map!!.minZoomLevel
            map!!.setMinZoomPreference(min)

            if (map!!.cameraPosition.zoom < minZoomLevel) {
                notifyZoomLevelChange(minZoomLevel, false)
            }
        }
    }

    /**
     * Re-centres on the initial box, or the max box when there is none, only if no move task is
     * unfinished and the center lies outside the max box; then it limits the camera target to the
     * max box, where a null box lifts the limit.
     */
    private fun adjustBounds() {
        // Only re-zoom when no camera move task is running and the center left the bounding box
        if (currentMoveTask?.takeIf { task -> !task.finished } == null && !GeoUtils.isPointInRect(getCenter(), maxBoundingBox)) {
            val rect = initialBoundingBox
                ?: maxBoundingBox

            zoom(ZoomPositionBuilder().setBoundsValue(rect!!.toArray()).setIsAnimated(true).setPadding(0))
        }

        val restriction = maxBoundingBox?.let { box ->
            LatLngBounds(
                LatLng(
                    box.lowerLatitude,
                    box.leftLongitude
                ),
                LatLng(
                    box.upperLatitude,
                    box.rightLongitude
                )
            )
        }

        map!!.setLatLngBoundsForCameraTarget(restriction)
    }

    /**
     * Created in setUpMap for each ready map.
     */
    private var markerManager: MarkerManager? = null

    init {
        MemoryLeakFragmentCounter.getInstance().add(this)
    }

    /**
     * True when the tap lies within the marker radius plus the touch slop of the device position
     * on screen. Example: position at (100,100), tap at (130,140) gives dx 30, dy 40 and a
     * distance of 50, which fails a 24 px radius plus 16 px slop limit of 40.
     */
    private fun isNearMarker(lng: LatLng?, positioning: GeoPositioning?): Boolean {
        if (lng == null || positioning == null || getGoogleMap() == null) {
            return false
        }
        if (!getGoogleMap()!!.isMapReady()) {
            return false
        }
        val point = positioning.point
        val point2 = GeoPoint(
            lng.latitude, lng.longitude
        )
        val front = toPixels(point, null)
        val back = toPixels(point2, null)
        if (front == null || back == null) {
            return false
        }
        val dx = abs(front.x - back.x)
        val dy = abs(front.y - back.y)
        val dist = sqrt((dx * dx + dy * dy).toDouble())
        val config = ViewConfiguration.get(requireContext())
        val touchSlop = config.scaledTouchSlop

        // Add touch slop to map marker radius to increase hit recognition
        return dist <= resources.getDimensionPixelSize(R.dimen.haf_map_location_marker_radius) + touchSlop
    }

    /**
     * Long clicks are always reported with the flag true. A short click, when coarse permission is
     * granted, first fetches the last known position: a tap near it loads nearby locations through
     * NearbyLocationLoader, and any other tap is reported as a plain map click.
     */
    inner class MapClickListener : GoogleMap.MapLongClickListener, GoogleMap.MapClickListenerBase {
        override fun onMapLongClick(lng: LatLng) {
            callback?.onMapLongClicked(MapClickEvent(GeoPoint(lng.latitude, lng.longitude), true))
        }

        override fun onMapClick(latLng: LatLng) {
            if (locationPermissionChecker.isCoarseLocationGranted()) {
                locationService.getLastLocation(object : LocationService.LastLocationCallback {
                    override fun set(positioning: GeoPositioning?) {
                        val googleMap: GoogleMap? = getGoogleMap()
                        if (callback != null &&
                            googleMap != null &&
                            isNearMarker(latLng, positioning)
                        ) {
                            NearbyLocationLoader.loadLocationAsync(
                                LocationClickHandler(callback),
                                context,
                                positioning!!.point,
                                LocationUtils.getAccuracyInMeters(
                                    positioning
                                )
                            )
                        } else {
                            callback?.onMapClicked(MapClickEvent(GeoPoint(latLng.latitude, latLng.longitude)))
                        }
                    }
                })
            } else {
                callback?.onMapClicked(MapClickEvent(GeoPoint(latLng.latitude, latLng.longitude)))
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // These lateinit fields are read by setUpMap and the click listener, so they must exist
        // before the map becomes ready.
        locationPermissionChecker = LocationPermissionChecker(context)
        locationService = LocationServiceFactory.getLocationService(context)
        PositioningInit.init(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fails through requireArguments when no arguments were set, which configure normally does
        // beforehand.
        isTiltGestureEnabled = requireArguments().getBoolean(ARGUMENT_TILT_ENABLED)
        isRotationGestureEnabled = requireArguments().getBoolean(ARGUMENT_ROTATION_ENABLED)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Starts the asynchronous map request that leads to MapReadyCallback and setUpMap.
        getMapAsync(MapReadyCallback())
    }

    @SuppressLint("MissingPermission")
    override fun onResume() {
        super.onResume()
        // Reapplies the state saved in onPause; the my-location layer is then turned off when
        // permission or the setting is missing.
        cameraPosition?.let {
            setCameraParameters(it, null)
        }
        getGoogleMap()?.isMyLocationEnabled = locationPermissionChecker.isCoarseLocationGranted() && isMyLocationEnabled
    }

    override fun onPause() {
        super.onPause()
        // Saved only when the view has a size and a map produced values, so an empty bundle never
        // replaces an earlier snapshot.
        if (isMapSized) {
            val value = getCameraParameters()
            if (!value.isEmpty) {
                cameraPosition = value
            }
        }
    }

    override fun onDestroy() {
        // Map objects are cleared before teardown; the remaining state is reset on mapHandler so
        // queued runnables and posted work are dropped and later readers see no map.
        clear()
        super.onDestroy()
        AppUtils.postOnHandlerAndWait(mapHandler) {
            mapLoadedRunnables.clear()
            mapHandler.removeCallbacksAndMessages(null)
            mapLoaded = false
            setGoogleMap(null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view ?: return
        // Detaches the map view from its parent so the view is not left attached there after the
        // fragment's view is destroyed.
        if (view!!.parent != null) {
            (view!!.parent as ViewGroup).removeView(view)
        }
    }

    /**
     * Bridges the tile provider's x, y, zoom order to the TileUrlProvider's zoom, x, y order.
     */
    class TileUrlProviderAdapter(width: Int, height: Int, private val provider: TileUrlProvider) : TileProviderBase(width, height) {
        override fun getUrl(x: Int, y: Int, zoom: Int): URL {
            return provider.getTileUrl(zoom, x, y)
        }
    }

    /**
     * Applies the update without animation, then runs the completion runnable even when the update
     * is null.
     */
    class CameraAnimationCallback(private val googleMap: GoogleMap, private val runnable: Runnable?) : EventListener {
        override fun onEvent(update: CameraUpdate?) {
            if (update != null) {
                googleMap.moveCamera(update)
            }
            runnable?.run()
        }
    }

    companion object {
        /**
         * Argument keys written by configure and read in onCreate.
         */
        private const val ARGUMENT_TILT_ENABLED = "de.talnolor.android.arguments.TILT_ENABLED"
        private const val ARGUMENT_ROTATION_ENABLED = "de.talnolor.android.arguments.ROTATION_ENABLED"
    }

    /**
     * Passes the map callback to LocationClickNotifier, which the nearby-location load reports to.
     */
    class LocationClickHandler(callback: MapEventCallback?) : LocationClickNotifier(
        callback
    )
}
