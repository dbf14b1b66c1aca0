/*
 * Implements MapComponent as a Fragment that draws markers, shapes, tile layers and geometry
 * overlays on a MapView and forwards map events to a MapEventCallback. Markers, shapes and tile
 * layers added while no view exists go into "delayed" collections. When the first global layout
 * fires, MapReadyCallback calls setUpMap, which builds those items, moves them into the matching
 * "added" maps and applies the saved or pending camera position. Work that needs a positioned
 * camera goes through runWhenMapIsLoaded, which queues runnables until that first camera move
 * completes and afterwards posts them to the main-thread handler. The lifecycle callbacks save and
 * restore the camera Bundle and start or stop location updates, and clear removes every item.
 */
package de.talnolor.haconmap.component

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.GeoPoint
import de.talnolor.data.GeoRect
import de.talnolor.data.Location
import de.talnolor.data.MapGeometry
import de.talnolor.data.MatchingJourney
import de.talnolor.haconmap.view.MapView
import de.talnolor.maps.LocationParams
import de.talnolor.maps.LocationParamsType
import de.talnolor.maps.MapCircle
import de.talnolor.maps.MapLine
import de.talnolor.maps.MapShape
import de.talnolor.maps.MapType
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
import de.talnolor.maps.listener.MapEventCallback
import de.talnolor.maps.marker.MapMarker
import de.talnolor.maps.marker.MapShapeWrapper
import de.talnolor.maps.pojo.MapMode
import de.talnolor.maps.pojo.deserializeMapMode
import de.talnolor.maps.pojo.serializeMapMode
import de.talnolor.maps.utils.isLocationInJourneyOrConnection
import de.talnolor.utils.AppUtils
import de.talnolor.utils.GeoUtils
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.MemoryLeakFragmentCounter
import talnolor.CameraChangeHandler
import talnolor.CameraEvent2
import talnolor.CameraEventAction
import talnolor.DefaultMyLocationOverlay
import talnolor.GeometryOverlay
import talnolor.JourneyMarker
import talnolor.LineShape2
import talnolor.LineWrapper
import talnolor.LocationMarker2
import talnolor.LocationZoomPosition
import talnolor.MapCircleShape
import talnolor.MapClickHandler
import talnolor.MapHelper
import talnolor.MapItemKey
import talnolor.MapLongClickHandler
import talnolor.MapMarkerItem
import talnolor.MapObjectWrapper
import talnolor.MapShapeObjectWrapper
import talnolor.MapTileProvider
import talnolor.MarkerClickHandler
import talnolor.MyLocationOverlay
import talnolor.OverlayTask
import talnolor.TileModule
import talnolor.TileOverlay2
import talnolor.TileSource2
import talnolor.ZIndexTranslator
import talnolor.ZoomPositionCameraEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList
import kotlin.math.max
import kotlin.math.min

/**
 * The no-argument constructor lets the fragment be recreated; configure must set the arguments
 * before onCreate runs, because requireArguments throws IllegalStateException when none are set.
 */
class HaconMapComponent() : Fragment(), MapComponent {

    /**
     * Null until onCreateView and again after onDestroy; most methods read null here as "map not
     * available" and either queue their work or do nothing.
     */
    private var mapView: MapView? = null
    private var mapReadyCallback: MapReadyCallback? = null
    /**
     * Set true in setUpMap and false in onDestroy; while it is false, moveCamera stores the event
     * instead of moving. It is volatile so a write on one thread is seen by readers on others.
     */
    @Volatile
    private var isMapInitialized: Boolean = false
    /**
     * setUpMap dereferences this with !!, so setMapMode must be called before the view's first
     * global layout.
     */
    private var mapMode: MapMode? = null
    private var mapHelper: MapHelper? = null
    /**
     * Camera Bundle written in onPause and reapplied in onResume and setUpMap, but only when no
     * explicit cameraEvent is pending.
     */
    private var cameraPosition: Bundle? = null
    /**
     * adjustBounds pulls the camera back when the centre leaves this box; zoom also passes it to
     * every LocationZoomPosition.
     */
    private var maxBoundingBox: GeoRect? = null
    /**
     * Preferred target for adjustBounds; when it is null, adjustBounds zooms to maxBoundingBox
     * instead.
     */
    private var initialBoundingBox: GeoRect? = null

    /**
     * Translates line z-indices; removeShapeFromDelayedMap removes a shape's z-index from this
     * translator's values when the shape goes away.
     */
    private val zIndexTranslator = ZIndexTranslator(1000f)
    /**
     * Geometry overlays use their own translator, built with a different argument from the one
     * used for lines.
     */
    private val geometriesZIndexTranslator = ZIndexTranslator(500f)

    private var isTiltGestureEnabled = false
    private var isRotationGestureEnabled = false

    /**
     * Created once in setUpMap and kept across lifecycle changes; onStart, onStop and clear change
     * its enabled state only when it exists.
     */
    private var myLocationOverlay: MyLocationOverlay? = null
    /**
     * Only stored by setMyLocationEnabled; it is read in setUpMap, onStart and onStop.
     */
    private var isMyLocationEnabled = true

    /**
     * Padding is kept in fields so setUpMap can reapply it to a new view and getCameraParameters
     * can save it even while no view exists.
     */
    private var paddingLeft = 0
    private var paddingTop = 0
    private var paddingRight = 0
    private var paddingBottom = 0

    /**
     * When true, moveCamera drops programmatic camera moves that arrive while a touch is in
     * progress.
     */
    private var blockingCameraInteraction = true
    /**
     * Set inside setUpMap's runnable once the first camera move has finished, and reset in
     * onDestroy; runWhenMapIsLoaded uses it to choose between queueing and posting.
     */
    private var mapLoaded = false

    /**
     * Location markers keyed by buildLocationID, so LocationParams for the same location share one
     * marker; the delayed map holds markers created before a view existed until setUpMap builds
     * them.
     */
    private val addedMarkerMapLocations: MutableMap<String, MapMarkerItem> = HashMap()
    private val delayedMarkerMapLocations: MutableMap<String, MapMarkerItem> = HashMap()
    /**
     * Journey markers are keyed by the product name concatenated with the journey's date data, in
     * both addMarker and removeMarker.
     */
    private val addedMarkerMapJourneys: MutableMap<String, MapMarkerItem> = HashMap()
    private val delayedMarkerMapJourneys: MutableMap<String, MapMarkerItem> = HashMap()

    private val addedMapObjects: MutableMap<MapShape, MapObjectWrapper> =
            HashMap()
    private val delayedMapObjects: MutableMap<MapShape, MapObjectWrapper> =
            HashMap()
    /**
     * Stores copies of each MapData's location list, so removeMapData removes exactly what was
     * added even if the data's own list changes later.
     */
    private val addedMapDataLocations: MutableMap<MapData, List<LocationParams>> =
            HashMap()
    private val addedMapDataLines: MutableMap<MapData, List<MapShape>> = HashMap()
    /**
     * A list rather than a map; addLayer checks contains before appending, so each provider is
     * queued once.
     */
    private val delayedTileOverlayMap: MutableList<TileUrlProvider> = LinkedList()
    private val addedTileOverlayMap: MutableMap<TileUrlProvider, TileOverlay2> =
            HashMap()
    private val addedGeometryOverlays: MutableMap<MapGeometry, GeometryOverlay> = HashMap()

    /**
     * Guarded by synchronizing on the list itself, both in runWhenMapIsLoaded and where setUpMap
     * drains it.
     */
    private val mapLoadedRunnables = ArrayList<Runnable>()
    private val mapHandler = Handler(Looper.getMainLooper())
    /**
     * Cancelled whenever a new camera move starts, so only the most recent move resolves and
     * applies.
     */
    private var currentCameraJob: Job? = null

    /**
     * Camera move that could not run yet; setUpMap replays it and the resolve block clears it
     * after the move.
     */
    private var cameraEvent: CameraEvent2? = null

    private var callback: MapEventCallback? = null

    init {
        MemoryLeakFragmentCounter.getInstance().add(this)
    }

    /**
     * Does nothing while the centre lies inside maxBoundingBox. Otherwise it animates, with zero
     * padding, to initialBoundingBox if one is set and to maxBoundingBox if not. For example,
     * panning outside the max box with an initial box set snaps back to the initial box.
     */
    private fun adjustBounds() {
        val mview = mapView

        if (mview != null && !GeoUtils.isPointInRect(mview.getCenter(), maxBoundingBox)) {
            val adjustBoundingBox = if (initialBoundingBox != null) {
                initialBoundingBox
            } else {
                maxBoundingBox
            }


            this.zoom(ZoomPositionBuilder()
                    .setBoundsValue(adjustBoundingBox!!.toArray())
                    .setIsAnimated(true)
                    .setPadding(0))
        }
    }

    /**
     * Adds more [LocationParams] to a [LocationMarker2] if possible.
     * @param src the [LocationParams] containing more data
     * @param dest the [MapMarkerItem] which should be enhanced
     */
    private fun addMoreLocationParams(src: LocationParams?, dest: MapMarkerItem) {
        // The cast fails for markers that are not LocationMarker2, and requireContext throws when
        // the fragment is detached; both exceptions are swallowed, so the marker is left unchanged
        // in those cases.
        if (src != null) {
            try {
                val dst = dest as LocationMarker2
                val ctx = requireContext()
                // The lock on the marker keeps the lazy creation of the list and the append
                // together when callers run concurrently. The marker is refreshed only while its
                // hit count is positive.
                synchronized(dest) {
                    if (dst.additionalParams == null) {
                        dst.additionalParams = LinkedList<LocationParams>()
                    }
                    dst.additionalParams!!.add(src)
                    if (dst.hitCount > 0) {
                        dst.refresh(ctx)
                    }
                }
            } catch (e: Exception) {
                // ignored
            }
        }
    }

    /**
     * The key is createKey(), or the name when that is null, suffixed with the class name. Key "A"
     * gives "Ade.talnolor.data.Location", so locations with equal keys share one marker.
     */
    private fun buildLocationID(location: Location): String =
            (location.createKey() ?: location.name) + Location::class.java.canonicalName

    /**
     * The tile source's zoom range is the overlap of the map's and the provider's ranges. For
     * example, a map range of 2–20 and a provider range of 5–18 gives 5–18. The overlay is started
     * before it is returned, so callers only add it to the view.
     */
    private fun createTilesOverlay(provider: TileUrlProvider): TileOverlay2 {
        val source = TileSource2(
                requireContext(), provider, max(mapView!!.minZoom, provider.minZoomlevel),
                min(mapView!!.maxZoom, provider.maxZoomlevel)
        )
        val tprovider = MapTileProvider(requireContext(), source, mapView)
        // The filesystem and zip-file tile modules are activated only for providers that are not
        // online-only; the download module is always activated.
        if (!provider.isOnlyOnline) {
            tprovider.activateModule(TileModule.TileSourceType.FILESYSTEM)
            tprovider.activateModule(TileModule.TileSourceType.ZIPFILE)
        }
        tprovider.activateModule(TileModule.TileSourceType.DOWNLOAD)
        val tilesOverlay = TileOverlay2(tprovider, mapHelper)
        tilesOverlay.start()
        return tilesOverlay
    }

    /**
     * Returns an empty Bundle when there is no view or when the centre, helper or map mode is
     * missing; onPause relies on that emptiness to keep the previously saved position. Tilt is
     * always stored as 0.
     */
    private fun getCameraParameters(): Bundle {
        val bundle = Bundle()
        val mapView = mapView ?: return bundle
        val point = mapView.getCenter()
        if (point != null && mapHelper != null && mapMode != null) {
            bundle.putDouble("campos.latitude", point.latitude)
            bundle.putDouble("campos.longitude", point.longitude)
            bundle.putFloat("campos.zoom", mapView.getEffectiveZoom(true).toFloat())
            bundle.putFloat("campos.bearing", mapHelper!!.bearing)
            bundle.putFloat("campos.tilt", 0f)
            bundle.putString("campos.type", serializeMapMode(mapMode!!))
            bundle.putInt("padding.left", paddingLeft)
            bundle.putInt("padding.top", paddingTop)
            bundle.putInt("padding.right", paddingRight)
            bundle.putInt("padding.bottom", paddingBottom)
        }
        return bundle
    }

    /**
     * Every missing key falls back to the view's current value, so a Bundle holding only latitude
     * and longitude keeps the current zoom and bearing; missing padding keys fall back to 0.
     * Padding is applied before the move. The map mode is set after moveCamera returns, which only
     * launches or stores the move.
     */
    private fun setCameraParameters(bundle: Bundle?, runnable: Runnable?) {
        if (bundle != null) {
            val mapView = mapView
            if (mapView != null) {
                val point = mapView.getCenter()
                val latitude = bundle.getDouble("campos.latitude", if (point != null) point.latitude else 0.0)
                val longitude = bundle.getDouble("campos.longitude", if (point != null) point.longitude else 0.0)
                val zoom = bundle.getFloat("campos.zoom", mapView.getEffectiveZoom(true).toFloat())
                val bearing = bundle.getFloat("campos.bearing", mapHelper!!.bearing)
                val type = bundle.getString("campos.type")
                setPadding(bundle.getInt("padding.left", 0), bundle.getInt("padding.top", 0),
                        bundle.getInt("padding.right", 0), bundle.getInt("padding.bottom", 0))
                // The saved centre becomes a single-point bounds value, and the move is applied
                // without animation so a restored map jumps straight to the old position.
                val builder = ZoomPositionBuilder()
                        .setBoundsValue(arrayOf(GeoPoint(latitude, longitude)))
                        .setZoomValue(zoom)
                        .setBearingValue(bearing)
                        .setTiltValue(0f)
                        .setIsAnimated(false)
                val event = ZoomPositionCameraEvent(builder)
                moveCamera(CameraEventAction(event), runnable)
                if (type != null) {
                    setMapMode(deserializeMapMode(type))
                }
            }
        }
    }

    /**
     * Runs once, from MapReadyCallback, after the view's first layout. isMapInitialized is set
     * first because the moveCamera calls below would otherwise only store their event.
     */
    private fun setUpMap() {
        val mapView = mapView ?: return
        isMapInitialized = true
        if (myLocationOverlay == null) {
            myLocationOverlay = DefaultMyLocationOverlay(requireContext(), mapView)
        }
        val overlay = myLocationOverlay!!
        // With location disabled, the overlay's updates are stopped under its lock using the same
        // sequence as onStop and clear, and its last fix is dropped.
        if (isMyLocationEnabled) {
            overlay.enableMyLocation()
        } else {
            synchronized(overlay) {
                if (overlay.isEnabled) {
                    overlay.locationService.cancelRequest(overlay.locationRequestListener)
                    overlay.bearingProvider.deregisterListener(overlay.locationListener)
                    overlay.isEnabled = false
                    overlay.lastFix = null
                }
            }
        }
        mapView.overlays.overlays.add(overlay)

        // Keys are collected and removed after each loop because removing from a HashMap while
        // iterating its entries throws ConcurrentModificationException.
        val addedLocations = LinkedList<String>()
        for ((key, value) in delayedMarkerMapLocations) {
            value.build(requireContext(), mapView)
            addedMarkerMapLocations[key] = value
            addedLocations.add(key)
        }
        for (key in addedLocations) {
            delayedMarkerMapLocations.remove(key)
        }

        val addedJourneys = LinkedList<String>()
        for ((key, value) in delayedMarkerMapJourneys) {
            value.build(requireContext(), mapView)
            addedMarkerMapJourneys[key] = value
            addedJourneys.add(key)
        }
        for (key in addedJourneys) {
            delayedMarkerMapJourneys.remove(key)
        }

        val addedShapes = LinkedList<MapShape>()
        for ((key, value) in delayedMapObjects) {
            value.build(requireContext(), mapView)
            addedMapObjects[key] = value
            addedShapes.add(key)
        }
        for (shape in addedShapes) {
            delayedMapObjects.remove(shape)
        }

        // A provider that is already in the added map is skipped, but it is still removed from the
        // delayed list.
        val addedLayers = LinkedList<TileUrlProvider>()
        for (provider in delayedTileOverlayMap) {
            if (!addedTileOverlayMap.containsKey(provider)) {
                val tilesOverlay = createTilesOverlay(provider)
                mapView.overlays.overlays.add(tilesOverlay)
                addedTileOverlayMap[provider] = tilesOverlay
                provider.isEnabled = true
            }
            addedLayers.add(provider)
        }
        for (provider in addedLayers) {
            delayedTileOverlayMap.remove(provider)
        }

        // marks the map as loaded and runs the queued runnables once the camera is positioned
        val runnable = Runnable {
            mapLoaded = true
            // mapLoaded is set before taking the lock, so a runWhenMapIsLoaded call that enters
            // the lock afterwards posts directly instead of adding to the list being drained. Each
            // queued runnable is posted to the main handler and waited for, in the order it was
            // queued.
            synchronized(mapLoadedRunnables) {
                for (loadedRunnable in mapLoadedRunnables) {
                    AppUtils.postOnHandlerAndWait(mapHandler, loadedRunnable)
                }
                mapLoadedRunnables.clear()
            }
        }
        // The saved Bundle is used only when no explicit camera event is pending. A pending event
        // is replayed instead. With neither, the runnable runs at once and the map counts as
        // loaded immediately.
        val cameraPosition = cameraPosition
        if (cameraPosition != null && cameraEvent == null) {
            setCameraParameters(cameraPosition, runnable)
        } else {
            val cameraEvent = cameraEvent
            if (cameraEvent != null) {
                moveCamera(cameraEvent, runnable)
            } else {
                runnable.run()
            }
        }
        // Mode, gestures and padding that were stored while no view existed are applied to the new
        // view.
        setMapMode(mapMode!!)
        setTiltEnabled(isTiltGestureEnabled)
        setRotationEnabled(isRotationGestureEnabled)
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both flags come from the arguments set by configure; a missing key reads as false.
        isTiltGestureEnabled = requireArguments().getBoolean(ARG_TILT_ENABLED)
        isRotationGestureEnabled = requireArguments().getBoolean(ARG_ROTATION_ENABLED)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The view is created only once per fragment instance. On a later onCreateView the
        // existing view is returned and no new MapReadyCallback is registered, so setUpMap does
        // not run again.
        if (mapView == null) {
            mapView = MapView(requireContext())
            // The ready callback is kept in a field so setMapCallback can update its target and
            // onDestroyView can unregister it.
            mapView!!.viewTreeObserver.addOnGlobalLayoutListener(
                    MapReadyCallback(mapView!!, callback, this).also { mapReadyCallback = it }
            )
            mapHelper = mapView!!.helper
            mapView!!.setOnCameraChangeListener(CameraChangeListener())
            // One listener object handles both plain clicks and long clicks.
            val clickListener = MapClickListener()
            mapView!!.setOnMapClickListener(clickListener)
            mapView!!.setOnMapLongClickListener(clickListener)
            mapView!!.setOnMarkerClickListener(MarkerClickListener())
            mapView!!.setOnGeometryClickListener { geometry -> onGeometryClick(geometry) }
        }

        return mapView
    }

    override fun onStart() {
        super.onStart()

        // Location updates restart only if the overlay already exists and location is enabled. The
        // isEnabled check stops a repeated onStart from requesting twice. The bearing listener is
        // registered only when the MAP_MYLOCATION_CUSTOM_ROTATION setting is true, which is the
        // default.
        myLocationOverlay?.let {
            if (isMyLocationEnabled) {
                synchronized(myLocationOverlay!!) {
                    if (!myLocationOverlay!!.isEnabled) {
                        myLocationOverlay!!.isEnabled = true
                        myLocationOverlay!!.locationService.requestLocation(myLocationOverlay!!.locationRequestListener)
                        if (MainConfig.instance.getBoolean("MAP_MYLOCATION_CUSTOM_ROTATION", true)) {
                            myLocationOverlay!!.bearingProvider.registerListener(
                                    myLocationOverlay!!.locationListener, null, 50L
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Reapplies the position saved in onPause, unless an explicit camera event is waiting to
        // be replayed.
        if (cameraPosition != null && cameraEvent == null) {
            setCameraParameters(cameraPosition, null)
        }
    }

    override fun onPause() {
        super.onPause()

        // An empty Bundle, produced when no view or mode exists, leaves the earlier saved position
        // in place.
        val cameraParameters = getCameraParameters()
        if (!cameraParameters.isEmpty) {
            this.cameraPosition = cameraParameters
        }
    }

    override fun onStop() {
        super.onStop()

        // Mirrors onStart: updates stop and the last fix is cleared only when the overlay exists,
        // location is enabled and the overlay is currently enabled.
        myLocationOverlay?.let {
            if (isMyLocationEnabled) {
                synchronized(myLocationOverlay!!) {
                    if (myLocationOverlay!!.isEnabled) {
                        myLocationOverlay!!.locationService.cancelRequest(myLocationOverlay!!.locationRequestListener)
                        myLocationOverlay!!.bearingProvider.deregisterListener(myLocationOverlay!!.locationListener)
                        myLocationOverlay!!.isEnabled = false
                        myLocationOverlay!!.lastFix = null
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // clear runs first, while mapView is still set, so overlays are removed from the view. The
        // remaining teardown runs on the main handler and the caller waits for it.
        clear()

        AppUtils.postOnHandlerAndWait(mapHandler) {
            // Dropping queued runnables, pending handler messages and the loaded flag stops
            // earlier work from running against a destroyed map; with isMapInitialized false,
            // later moveCamera calls only store their event.
            mapLoadedRunnables.clear()
            mapHandler.removeCallbacksAndMessages(null)
            mapLoaded = false

            mapView?.setOnCameraChangeListener(null)
            mapView = null

            super.onDestroy()
            isMapInitialized = false
        }
    }

    override fun configure(configuration: MapConfiguration) {
        // Replaces any existing arguments, so it must be called before the fragment is created for
        // onCreate to see these values.
        val args = Bundle()
        args.putBoolean(ARG_ROTATION_ENABLED, configuration.isRotationEnabled)
        args.putBoolean(ARG_TILT_ENABLED, configuration.isTiltEnabled)
        arguments = args
    }

    /**
     * Values are stored even without a view so setUpMap can reapply them. They are applied as
     * layout margins, and the cast requires the view's layout params to be
     * FrameLayout.LayoutParams, or a ClassCastException is thrown.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        paddingLeft = left
        paddingTop = top
        paddingRight = right
        paddingBottom = bottom

        mapView?.let {
            val params = it.layoutParams as FrameLayout.LayoutParams
            params.setMargins(left, top, right, bottom)

            mapView!!.layoutParams = params
        }
    }

    override fun setTiltEnabled(isEnabled: Boolean) {
        isTiltGestureEnabled = false // not supported
    }

    override fun setRotationEnabled(isEnabled: Boolean) {
        // Stored so setUpMap can apply it to a view that does not exist yet; applied immediately
        // when a view exists.
        isRotationGestureEnabled = isEnabled
        mapView?.setRotationEnabled(isRotationGestureEnabled)
    }

    /**
     * Converts device coordinates to a geographic point
     * @param x the horizontal position in pixels
     * @param y the vertical position in pixels
     * @return a [GeoPoint] representing the specified screen coordinates on the map's
     * current projection
     */
    override fun fromPixels(x: Float, y: Float): GeoPoint {
        val projection = mapView!!.projection
        return projection.fromPixels(x, y)
    }

    /**
     * reuse is handed to the projection unchanged; this throws a NullPointerException before
     * onCreateView because of the !!.
     */
    override fun toPixels(point: GeoPoint, reuse: Point?): Point {
        return mapView!!.projection.toPixels(point, reuse)
    }

    override fun setMapCallback(callback: MapEventCallback?) {
        // Also updates the pending ready callback, so a callback set after onCreateView but before
        // the first layout still receives onMapReady.
        this.callback = callback
        mapReadyCallback?.callback = callback
    }

    /**
     * The only effect on the view is hiding the base overlay when the type is MapType.EMPTY and
     * showing it otherwise; the mode is also saved by getCameraParameters.
     */
    override fun setMapMode(mapMode: MapMode) {
        this.mapMode = mapMode

        if (mapView != null) {
            mapView!!.overlays.baseOverlay.visible = mapMode.mapType != MapType.EMPTY
            mapView!!.postInvalidate()
        }
    }

    override fun getMapMode(): MapMode? {
        return mapMode
    }

    override fun addLayer(provider: TileUrlProvider) {
        // Without a view the provider is queued once; with a view an overlay is created, added,
        // marked enabled and drawn at once. In both states a repeated call for the same provider
        // does nothing.
        if (mapView == null && !delayedTileOverlayMap.contains(provider)) {
            delayedTileOverlayMap.add(provider)
        } else if (mapView != null && !addedTileOverlayMap.containsKey(provider)) {
            val overlay = createTilesOverlay(provider)
            mapView!!.overlays.overlays.add(overlay)
            addedTileOverlayMap[provider] = overlay
            provider.isEnabled = true
            invalidate()
        }
    }

    override fun updateLayer(layer: TileUrlProvider) {
        // Restarts a known layer's overlay by destroying and starting it again; providers that
        // were never added are ignored.
        if (addedTileOverlayMap.containsKey(layer)) {
            val overlay = addedTileOverlayMap[layer]
            overlay?.let {
                overlay.destroy()
                overlay.start()
            }
            invalidate()
        }
    }

    override fun addMapData(data: MapData) {
        // Each location goes through addMarker, so a location already on the map gains a hit count
        // and params instead of a second marker. setInMapData(true) keeps the marker through plain
        // removeMarker calls until removeMapData clears the flag.
        val locations: MutableList<LocationParams> = LinkedList(data.locations)
        for (params in locations) {
            addMarker(params).setInMapData(true)
        }
        addedMapDataLocations[data] = locations
        val mapShapes: MutableList<MapShape> = LinkedList(data.mapShapes)
        for (shape in mapShapes) {
            addShape(shape)
        }
        // Shapes are recorded only when the data has at least one, whereas locations are always
        // recorded; adding the same MapData again overwrites both records.
        if (mapShapes.size > 0) {
            addedMapDataLines[data] = mapShapes
        }
    }

    override fun removeLayer(tileProvider: TileUrlProvider) {
        // Removal from the view and the maps happens on the calling thread, but destroying the
        // overlay runs on a new thread so tile teardown does not block the caller.
        delayedTileOverlayMap.remove(tileProvider)
        if (addedTileOverlayMap.containsKey(tileProvider)) {
            val overlay = addedTileOverlayMap[tileProvider]
            mapView?.overlays?.overlays?.remove(overlay)
            addedTileOverlayMap.remove(tileProvider)
            tileProvider.isEnabled = false
            invalidate()
            Thread { overlay?.destroy() }.start()
        }
    }

    override fun removeMapData(data: MapData) {
        // Passing clearAll as true clears the marker's in-map-data flag before its hit count
        // drops, so a marker held only by this data can actually be removed; the params are also
        // detached from the marker.
        val dataLocationParams = addedMapDataLocations[data]
        if (dataLocationParams != null) {
            for (locationParams in dataLocationParams) {
                removeMarker(locationParams.location, true, locationParams)
            }
            addedMapDataLocations.remove(data)
        }
        val dataLineParams = addedMapDataLines[data]
        if (dataLineParams != null) {
            for (lineParams in dataLineParams) {
                removeShape(lineParams)
            }
            addedMapDataLines.remove(data)
        }
    }

    /**
     * Reads each MapData's current locations rather than the stored copies, skips LABELED entries
     * and may return the same location more than once when several data sets contain it.
     */
    override fun getAddedLocations(): List<Location> {
        val locations: MutableList<Location> = ArrayList()
        for (data in addedMapDataLocations.keys) {
            for (locationParams in data.locations) {
                if (locationParams.type == LocationParamsType.LABELED) {
                    continue
                }
                locations.add(locationParams.location)
            }
        }
        return locations
    }

    override fun addMapGeometry(geometry: MapGeometry) {
        // Geometries are never queued; calling this before onCreateView throws
        // IllegalStateException.
        if (mapView == null) {
            throw IllegalStateException("Map is not ready")
        }

        val overlay = GeometryOverlay(geometry)
        // A missing z-index is treated as 0 before translation.
        var zIndex = geometry.zIndex
        if (zIndex == null) {
            zIndex = 0
        }
        overlay.zIndex = geometriesZIndexTranslator.translate(zIndex)
        addedGeometryOverlays[geometry] = overlay
        mapView!!.overlays.overlays.add(overlay)
    }

    /**
     * Unknown geometries are ignored; a known one is removed from the view, which must exist
     * because of the !!.
     */
    override fun removeMapGeometry(geometry: MapGeometry) {
        val key = geometry
        val overlay = addedGeometryOverlays.remove(key)
        if (overlay != null) {
            mapView!!.overlays.overlays.remove(overlay)
        }
    }

    override fun setMyLocationEnabled(isEnabled: Boolean) {
        // Only stores the flag; it takes effect at the next setUpMap, onStart or onStop.
        isMyLocationEnabled = isEnabled
    }

    override fun setAlternateMyLocationIcon(bitmap: Int, indicator: Int) {}

    override fun setBearingUpdateMode(mode: BearingUpdateMode) {
        // Requires setUpMap to have created the overlay, otherwise the !! throws. Both modes act
        // only while the overlay is enabled. REGULAR deregisters the listener and registers it
        // again with interval 50 if the rotation setting allows. ACTIVE_COMPASS registers with -1
        // and does not deregister first.
        val overlay = myLocationOverlay!!
        when (mode) {
            BearingUpdateMode.REGULAR -> if (overlay.isEnabled) {
                overlay.bearingProvider.deregisterListener(overlay.locationListener)
                if (MainConfig.instance.getBoolean("MAP_MYLOCATION_CUSTOM_ROTATION", true)) {
                    overlay.bearingProvider.registerListener(
                            overlay.locationListener, null, 50L
                    )
                }
            }
            BearingUpdateMode.ACTIVE_COMPASS -> if (overlay.isEnabled) {
                overlay.bearingProvider.registerListener(
                        overlay.locationListener, null, -1L
                )
            }
            else -> {}
        }
    }

    override fun getMaxBoundingBox(): GeoRect? {
        return maxBoundingBox
    }

    override fun setInitialBoundingBox(boundingBox: GeoRect?) {
        initialBoundingBox = boundingBox
    }

    override fun setMaxBoundingBox(boundingBox: GeoRect?) {
        maxBoundingBox = boundingBox
        // Deferred until the map is loaded, so the bounds check runs against the real initial
        // camera.
        this.runWhenMapIsLoaded { adjustBounds() }
    }

    override fun setMaxZoomLevel(zoomLevel: Float) {
        // Performs a one-off zoom-out rather than setting a lasting limit. Values of 0 or below
        // are ignored, and the level is truncated to an Int. For example, a current zoom of 17 and
        // a limit of 15.7 calls setZoomLevel(15).
        this.runWhenMapIsLoaded {
            val mapView = mapView
            if (mapView != null && zoomLevel > 0f && zoomLevel < mapView.getEffectiveZoom(true)) {
                mapView.setZoomLevel(zoomLevel.toInt(), true)
            }
        }
    }

    override fun setMinZoomLevel(zoomLevel: Float) {
        // Performs a one-off zoom-in when the current level is below the value, truncated to an
        // Int. For example, a current zoom of 10 and a minimum of 12.5 zooms to 12.
        this.runWhenMapIsLoaded {
            val mapView = mapView
            if (mapView != null && zoomLevel > mapView.getEffectiveZoom(true)) {
                mapView.setZoomLevel(zoomLevel.toInt(), true)
            }
        }
    }

    override fun setIndoorEnabled(isIndoorEnabled: Boolean) {}

    override fun addShape(shape: MapShape) {
        // A shape already in either map is ignored. Only MapLine and MapCircle produce a wrapper;
        // any other shape type is silently dropped.
        if (!addedMapObjects.containsKey(shape) && !delayedMapObjects.containsKey(shape)) {
            var mapObjectWrapper: MapShapeWrapper? = null
            if (shape is MapLine) {
                mapObjectWrapper = this.makeMapLine(shape as MapLine)
            }
            if (shape is MapCircle) {
                mapObjectWrapper = this.makeMapCircle(shape as MapCircle)
            }
            if (mapObjectWrapper != null) {
                if (mapView == null) {
                    delayedMapObjects[shape] = mapObjectWrapper as MapObjectWrapper
                } else {
                    mapObjectWrapper.build(requireContext(), mapView)
                    addedMapObjects[shape] = mapObjectWrapper as MapObjectWrapper
                    invalidate()
                }
            }
        }
    }

    private fun makeMapCircle(mapCircle: MapCircle): MapObjectWrapper {
        return MapShapeObjectWrapper(MapCircleShape(mapCircle))
    }

    /**
     * The route width comes from the highlight or the normal dimension resource depending on
     * isHighlight. The outline is always drawn, using the background-width dimension, and the
     * z-index is taken from zIndexTranslator.
     */
    private fun makeMapLine(mapLine: MapLine): MapObjectWrapper {
        val zIndex = zIndexTranslator.translate(mapLine.zIndex)
        val lineWidth = requireContext().resources.getDimension(if (mapLine.isHighlight) R.dimen.haf_map_route_highlight_width else R.dimen.haf_map_route_width)
        val outlineWidth =
                requireContext().resources.getDimension(R.dimen.haf_map_route_background_width)


        val shape = LineShape2(mapLine)
        shape.width = lineWidth
        shape.outlineWidth = outlineWidth
        shape.zIndex = zIndex
        shape.isVisible = true
        shape.drawOutline = true
        shape.style = mapLine.style

        return LineWrapper(shape)
    }

    override fun removeShape(shape: MapShape) {
        // The shape is dropped from both maps, but a redraw is requested only when it had been on
        // the view.
        this.removeShapeFromDelayedMap(shape, delayedMapObjects)
        if (this.removeShapeFromDelayedMap(shape, addedMapObjects)) {
            this.invalidate()
        }
    }

    /**
     * Used for both the delayed and the added map. It removes the overlay by item key when a view
     * exists, releases the shape's z-index from zIndexTranslator and reports whether the shape was
     * present.
     */
    private fun removeShapeFromDelayedMap(shape: MapShape, map: MutableMap<MapShape, MapObjectWrapper>): Boolean {
        val object1 = map[shape]
        if (object1 != null) {
            if (object1.itemKey != null && mapView != null) {
                mapView!!.overlays.overlays.remove(object1.itemKey)
            }
            zIndexTranslator.values.remove(object1.mapObjectComponent.zIndex)
            map.remove(shape)
            return true
        }
        return false
    }

    override fun isRotationEnabled(): Boolean {
        return isRotationGestureEnabled
    }

    override fun isTiltEnabled(): Boolean {
        return isTiltGestureEnabled
    }


    /**
     * Adds a marker to the given [LocationParams].
     * If the location is already known or is delayed this method will only add additional params to
     * that marker but not a second marker.
     */
    override fun addMarker(params: LocationParams): MapMarker {
        // Both the added and the delayed lookup use this ID, so the hit count and extra params
        // accumulate on one marker whether or not a view exists yet.
        val id = buildLocationID(params.location)

        var marker: MapMarkerItem? = addedMarkerMapLocations[id]
        if (marker != null) {
            marker.addHitCount()
            addMoreLocationParams(params, marker)
            return marker
        }

        marker = delayedMarkerMapLocations[id]
        if (marker != null) {
            marker.addHitCount()
            addMoreLocationParams(params, marker)
            return marker
        }

        // An explicit bitmap takes precedence, then a nonzero resource id is loaded; otherwise the
        // marker gets a null icon.
        val icon = if (params.bitmap != null) params.bitmap else if (params.resource != 0) GraphicUtils.getBitmapOrNull(requireContext(), params.resource) else null
        marker = LocationMarker2(params, icon, this)
        marker.setAnchor(params.anchor.x, params.anchor.y)

        // Without a view the marker is only queued; setUpMap builds it later with the same ID.
        if (mapView == null) {
            delayedMarkerMapLocations[id] = marker
            return marker
        } else {
            marker.build(requireContext(), mapView)
            addedMarkerMapLocations[id] = marker
            invalidate()
            return marker
        }
    }

    override fun addMarker(params: NearbyJourneyParams): MapMarker {
        val journey = params.journey
        // A repeated key returns the existing marker unchanged, with no hit counting, unlike
        // location markers.
        val key = journey.journey.product.name + journey.journey.date.data

        var marker = addedMarkerMapJourneys[key]
        if (marker != null) {
            return marker
        }

        marker = delayedMarkerMapJourneys[key]
        if (marker != null) {
            return marker
        }

        // The product icon is scaled to the livemap icon-size dimension from either the bitmap or
        // the resource. With neither available, an IllegalArgumentException is thrown. The arrow
        // icon is optional and is not scaled.
        val size = requireContext().resources.getDimensionPixelSize(
                R.dimen
                        .haf_map_marker_livemap_product_icon_size)
        val icon: Bitmap? = if (params.bitmap != null) {
            GraphicUtils.scale(params.bitmap, size)
        } else {
            if (params.resource != 0) GraphicUtils.getScaledBitmapOrNull(requireContext(), params.resource, size) else null
        }
        if (icon == null) {
            // quick sanity check, throw exception if there is no icon set
            throw IllegalArgumentException("NearbyJourneyParams must define an icon")
        }
        val arrowIcon: Bitmap? = if (params.bitmapArrow != null) {
            params.bitmapArrow
        } else {
            if (params.resourceArrow != 0) GraphicUtils.getBitmapOrNull(requireContext(), params.resourceArrow) else null
        }
        marker = JourneyMarker(params, icon, arrowIcon, this)
        // Journey markers are always anchored at their centre.
        marker.setAnchor(0.5f, 0.5f)

        if (mapView == null) {
            delayedMarkerMapJourneys[key] = marker
            return marker
        } else {
            marker.build(requireContext(), mapView)
            addedMarkerMapJourneys[key] = marker
            invalidate()
            return marker
        }

    }

    override fun removeMarker(location: Location) {
        // Passing clearAll as false with no params leaves the in-map-data flag set, so markers
        // owned by MapData stay on the map.
        removeMarker(location, false, null)
    }

    private fun removeMarker(location: Location, clearAll: Boolean, params: LocationParams?) {
        val id = buildLocationID(location)
        // A delayed marker is removed unconditionally, whatever its hit count, keep-alive or
        // map-data state.
        val dMarker = delayedMarkerMapLocations[id]
        if (dMarker != null) {
            if (clearAll) {
                dMarker.inMapData = false
            }
            dMarker.removeHitCount()

            val key = dMarker.overlayKey
            if (key != null) {
                mapView!!.overlays.overlays.remove(key)
            }

            removeMoreLocationParams(params, dMarker)
            delayedMarkerMapLocations.remove(id)
        }
        val marker = addedMarkerMapLocations[id]
        if (marker != null) {
            if (clearAll) {
                marker.inMapData = false
            }
            marker.removeHitCount()

            removeMoreLocationParams(params, marker)

            // An added marker is removed only when it is not kept alive, not owned by MapData and
            // its hit count has dropped to zero or below; if the count stays above zero, the
            // marker remains and only loses these params.
            if (!marker.keepAlive && !marker.inMapData && marker.hitCount <= 0) {
                val key = marker.overlayKey
                if (key != null) {
                    mapView!!.overlays.overlays.remove(key)
                }
                addedMarkerMapLocations.remove(id)
            }
            invalidate()
        }
    }

    /**
     * Removes the details of a location from a [LocationMarker2].
     * @param params the location of which the details should be removed
     * @param dst    the destination as [LocationMarker2] holding all details
     */
    private fun removeMoreLocationParams(params: LocationParams?, dst: MapMarkerItem) {
        // A cast failure or a detached fragment throws, and the exception is swallowed, leaving
        // the marker unchanged.
        if (params != null) {
            try {
                (dst as LocationMarker2).removeParams(requireContext(), params)
            } catch (e: Exception) {
                // ignored
            }
        }
    }

    override fun removeMarker(journey: MatchingJourney) {
        // Uses the same product-name-plus-date key as addMarker, and removes the marker without
        // any hit counting.
        val key = journey.journey.product.name + journey.journey.date.data

        this.removeMarkerFromMarkerMap(key, delayedMarkerMapJourneys)
        if (this.removeMarkerFromMarkerMap(key, addedMarkerMapJourneys)) {
            this.invalidate()
        }
    }

    override fun hasJourneyMarker(marker: MapMarker): Boolean {
        // Looks the marker up by value with equals across both journey maps.
        return addedMarkerMapJourneys.containsValue(marker) || delayedMarkerMapJourneys.containsValue(marker)
    }

    override fun hasMapData(mapData: MapData): Boolean {
        return addedMapDataLines.containsKey(mapData) || addedMapDataLocations.containsKey(mapData)
    }

    /**
     * Removes the marker's overlay from the view when both exist and reports whether the key was
     * present, so the caller can skip a redraw.
     */
    private fun removeMarkerFromMarkerMap(key: String, map: MutableMap<String, MapMarkerItem>): Boolean {
        val marker = map[key]
        if (marker != null) {
            val mapKey = marker.overlayKey
            if (mapKey != null) {
                mapView?.overlays?.overlays?.remove(mapKey)
            }
            map.remove(key)
            return true
        }
        return false
    }

    override fun getZoomLevel(): Float {
        // Returns 0 when no view exists.
        return if (mapView != null) mapView!!.getEffectiveZoom(true).toFloat() else 0f
    }

    override fun getCenter(): GeoPoint? {
        return if (mapView != null) mapView!!.getCenter() else null
    }

    override fun getMapFragment(): Fragment {
        return this
    }

    override fun zoom(builder: ZoomPositionBuilder) {
        // The builder is wrapped together with maxBoundingBox, and no completion runnable is
        // passed.
        val zoomPosition = LocationZoomPosition(builder, maxBoundingBox)
        moveCamera(zoomPosition, null)
    }

    override fun setBlockingCameraInteraction(blockInteractions: Boolean) {
        blockingCameraInteraction = blockInteractions
    }

    override fun isBlockingCameraInteraction(): Boolean {
        return blockingCameraInteraction
    }

    fun invalidate() {
        // needsRedraw makes repeated calls between redraws post only one invalidate; nothing
        // happens while the view is detached from its window.
        if (mapView != null && mapView!!.isAttachedToWindow && !mapView!!.needsRedraw) {
            mapView!!.needsRedraw = true
            mapView!!.postInvalidate()
        }
    }

    override fun isMapLoaded(): Boolean {
        return mapLoaded
    }

    override fun runWhenMapIsLoaded(runnable: Runnable) {
        // Uses the same lock as the drain in setUpMap, so a runnable is never lost between the
        // flag check and the list. After load, runnables are posted rather than run inline, even
        // when called on the main thread.
        synchronized(mapLoadedRunnables) {
            if (mapLoaded) {
                mapHandler.post(runnable)
            } else {
                mapLoadedRunnables.add(runnable)
            }
        }
    }

    /**
     * Holds the fragment through a WeakReference, so the view's tree observer does not keep it
     * alive. It unregisters itself before anything else, so setup runs once, and skips setup when
     * the fragment is no longer added.
     */
    class MapReadyCallback(
            val mapView: MapView,
            var callback: MapEventCallback?,
            component: HaconMapComponent,
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        val componentRef = WeakReference(component)

        override fun onGlobalLayout() {
            mapView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            componentRef.get()?.let { component ->
                if (component.isAdded) {
                    component.setUpMap()
                    callback?.onMapReady()
                }
            }
        }
    }

    private fun moveCamera(event: ZoomPositionCameraEvent) {
        moveCamera(CameraEventAction(event), null)
    }

    private fun moveCamera(cameraEvent: CameraEvent2, runnable: Runnable?) {
        val currentMapView = mapView
        // The event is only stored when there is no view, setup has not run, the fragment is not
        // added or the view reports isRunning. Only the latest stored event survives.
        if (currentMapView == null || !isMapInitialized || !isAdded || currentMapView.isRunning.get()) {
            this.cameraEvent = cameraEvent
        } else {
            // Unlike the deferred case above, this move is dropped, not stored.
            if (currentMapView.touchInProgress && blockingCameraInteraction) {
                return
            }
            val job = currentCameraJob
            job?.cancel()
            val context = requireContext()
            // The coroutine runs in the view lifecycle scope, so it is also cancelled when the
            // view is destroyed.
            currentCameraJob = viewLifecycleOwner.lifecycleScope.launch {
                cameraEvent.resolve(context) { event ->
                    event.onMapView(mapView)

                    val mapView = mapView ?: return@resolve
                    val centerPoint = event.builder.center
                    // A null or negative builder zoom keeps the current level; otherwise the zoom
                    // is truncated. For example, 14.8 becomes 14 and -1 keeps the current zoom.
                    val zoom = if (event.builder.zoom != null && event.builder.zoom!! >= 0) event.builder.zoom!!.toInt() else mapView.getEffectiveZoom(true)

                    event.builder.bearing?.let {
                        // The bearing is stored negated, so a builder bearing of 90 sets
                        // helper.bearing to -90; CameraChangeListener negates the angle back when
                        // reporting.
                        val helper = mapHelper!!
                        helper.bearing = -event.builder.bearing!!
                        helper.bearingChanged = true
                    }

                    if (event.builder.isAnimated) {
                        mapView.setZoomLevel(zoom, true)
                        mapView.animateTo(event.builder.center, zoom, event.builder.callback)
                    } else {
                        // An unmeasured view skips the non-animated move, but the runnable still
                        // runs and the pending event is still cleared below.
                        if (mapView.width > 0 && mapView.height > 0) {
                            mapView.setZoomLevel(zoom, false)
                            val position = mapView.projection.toAbsolutePixels(
                                centerPoint,
                                null,
                                mapView.getEffectiveZoom(
                                    true
                                )
                            )
                            mapView.scrollTo(position.x, position.y)
                        }
                    }
                    // Runs after the move is issued, so setUpMap's runnable marks the map loaded
                    // only once the camera is positioned.
                    runnable?.run()
                    this@HaconMapComponent.cameraEvent = null
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Assumes onCreateView created the view. The view is only detached from its parent, so a
        // later onCreateView can attach the same instance again.
        mapView!!
                .viewTreeObserver
                .removeOnGlobalLayoutListener(mapReadyCallback)
        if (mapView!!.parent != null) {
            (mapView!!.parent as ViewGroup).removeView(mapView)
        }
    }

    override fun clear() {
        // Stops location updates with the same sequence as onStop, regardless of
        // isMyLocationEnabled, and removes the overlay from the view.
        if (myLocationOverlay != null) {
            synchronized(myLocationOverlay!!) {
                if (myLocationOverlay!!.isEnabled) {
                    myLocationOverlay!!.locationService.cancelRequest(myLocationOverlay!!.locationRequestListener)
                    myLocationOverlay!!.bearingProvider.deregisterListener(myLocationOverlay!!.locationListener)
                    myLocationOverlay!!.isEnabled = false
                    myLocationOverlay!!.lastFix = null
                }
            }
            if (mapView != null) {
                mapView!!.overlays.overlays.remove(myLocationOverlay)
            }
        }
        for (marker in delayedMarkerMapLocations.values) {
            marker.markInvalid()
        }
        // A copy is iterated because removeMarker mutates the maps. It starts with the delayed
        // markers so those are removed as well.
        val toRemove: MutableMap<String, MapMarkerItem> = HashMap(delayedMarkerMapLocations)
        for ((key, value) in addedMarkerMapLocations) {
            value.markInvalid()
            if (mapView != null) {
                mapView!!.overlays.overlays.remove(value.overlayKey)
            }
            toRemove[key] = value
        }
        for (marker in toRemove.values) {
            removeMarker(marker.locationParams.location)
        }
        toRemove.clear()
        for (marker in delayedMarkerMapJourneys.values) {
            marker.markInvalid()
        }
        for ((key, value) in addedMarkerMapJourneys) {
            value.markInvalid()
            if (mapView != null) {
                mapView!!.overlays.overlays.remove(value.overlayKey)
            }
            // The same map is reused for journey markers after being cleared above.
            toRemove[key] = value
        }
        for (marker in toRemove.values) {
            removeMarker(marker.journeyParams.journey)
        }
        for (mapObject in delayedMapObjects.values) {
            mapObject.markInvalid()
        }
        // Keys are copied first because removeShape removes entries from addedMapObjects.
        val remove: MutableList<MapShape> = ArrayList(addedMapObjects.keys)
        for ((_, value) in addedMapObjects) {
            if (mapView != null) {
                mapView!!.overlays.overlays.remove(value.itemKey)
            }
            value.markInvalid()
        }
        for (mapShape in remove) {
            removeShape(mapShape)
        }
        // Delayed and added providers are collected into a new list because removeLayer changes
        // both collections.
        val toRemoveLayers: MutableList<TileUrlProvider> = ArrayList(delayedTileOverlayMap)
        toRemoveLayers.addAll(addedTileOverlayMap.keys)
        for (layer in toRemoveLayers) {
            removeLayer(layer)
        }
        // The final clears also drop markers that removeMarker kept because of their keep-alive
        // flag, map-data flag or hit count.
        addedMarkerMapLocations.clear()
        delayedMarkerMapLocations.clear()
        addedMarkerMapJourneys.clear()
        delayedMarkerMapJourneys.clear()
        delayedMapObjects.clear()
        addedMapObjects.clear()
        delayedTileOverlayMap.clear()
        addedTileOverlayMap.clear()
        for (overlay in addedGeometryOverlays.values) {
            mapView?.overlays?.overlays?.remove(overlay)
        }
        addedGeometryOverlays.clear()
    }

    override fun resetViewport() {
        // The helper's bearing is reset at once, even when the view has no centre and the method
        // returns early; otherwise an animated move keeps the current centre and zoom with bearing
        // and tilt set to 0.
        val helper = mapHelper!!
        helper.bearing = 0f
        helper.bearingChanged = true
        val center = mapView!!.getCenter() ?: return
        val zoomTo = ZoomPositionCameraEvent(
                ZoomPositionBuilder().setBoundsValue(center).setZoomValue(
                        mapView!!.getEffectiveZoom(true).toFloat()
                ).setBearingValue(0f).setTiltValue(0f).setIsAnimated(true)
        )
        this.moveCamera(zoomTo)
    }

    fun onGeometryClick(overlay: GeometryOverlay) {
        // Assumes a callback has been set; otherwise the !! throws.
        callback!!.onMapGeometryClicked(overlay.geometry)
    }

    private fun findLocationParamsToOverlay(k: MapItemKey): LocationParams? {
        // Linear scan over added markers only, so delayed markers are never matched by a click.
        for (m in addedMarkerMapLocations.values) {
            val key = m.overlayKey
            if (key != null && key == k) {
                return m.locationParams
            }
        }
        return null
    }

    private fun findJourneyToOverlay(k: MapItemKey): MatchingJourney? {
        for (m in addedMarkerMapJourneys.values) {
            val key = m.overlayKey
            if (key != null && key == k && m.journeyParams != null) {
                return m.journeyParams.journey
            }
        }
        return null
    }

    /**
     * Projects the four view corners and takes the minimum and maximum of each coordinate, so the
     * box also covers a rotated view. For example, corner latitudes 52.1, 52.3, 52.2 and 52.0 give
     * 52.0 and 52.3. Returns null when any corner is null or projection throws.
     */
    private fun getBounds(): Array<GeoPoint>? {
        val mview = mapView ?: return null
        try {
            val projection = mview.projection
            val upLeft = projection.fromPixels(0f, 0f)
            val upRight = projection.fromPixels(mapView!!.width.toFloat(), 0f)
            val lowRight = projection.fromPixels(mapView!!.width.toFloat(), mapView!!.height.toFloat())
            val lowLeft = projection.fromPixels(0f, mapView!!.height.toFloat())
            if (upLeft != null && upRight != null && lowRight != null && lowLeft != null) {
                val minLat: Double = min(min(min(upLeft.latitude, upRight.latitude), lowRight.latitude), lowLeft.latitude)
                val maxLat: Double = max(max(max(upLeft.latitude, upRight.latitude), lowRight.latitude), lowLeft.latitude)
                val minLon: Double = min(min(min(upLeft.longitude, upRight.longitude), lowRight.longitude), lowLeft.longitude)
                val maxLon: Double = max(max(max(upLeft.longitude, upRight.longitude), lowRight.longitude), lowLeft.longitude)
                return arrayOf(GeoPoint(minLat, minLon), GeoPoint(maxLat, maxLon))
            }
        } catch (e: Exception) {
            return null
        }
        return null
    }

    inner class CameraChangeListener : CameraChangeHandler {

        override fun onCameraChanged(
                velX: Int,
                velY: Int,
                zoomLevel: Int,
                angle: Float,
                hasUserInput: Boolean
        ) {
            val view = mapView!!

            val visibleBounds = Rect()
            // Defaults the view's visible bounds to its full size the first time this runs.
            if (view.visibleBounds == null) {
                view.visibleBounds = Rect(0, 0, view.width, view.height)
            }

            visibleBounds.set(view.visibleBounds)

            // Bounds count as missing when left equals -right or top equals -bottom. For example,
            // Rect(0, 0, 0, 0) gives 0 == -0, so no event is sent.
            val hasVisibleBounds = !(visibleBounds.left == -visibleBounds.right ||
                    visibleBounds.top == -visibleBounds.bottom)

            // Slow movement is not reported: velocities 3 and 4 are ignored, while 6 and 0 produce
            // an event.
            if ((Math.abs(velX) < 5.0 && Math.abs(velY) < 5.0) || !hasVisibleBounds) {
                return
            }

            val event = ZoomPositionCameraEvent(
                    ZoomPositionBuilder()
                            .setZoomValue(zoomLevel.toFloat())
                            .setBearingValue(-angle)
                            .setTiltValue(0f)
                            .setIsAnimated(false)
                            .setBoundsValue(this@HaconMapComponent.getBounds())
                            .setUserInteractionValue(hasUserInput)
            )
            this@HaconMapComponent.callback?.onCameraChange(event)
        }
    }

    /**
     * Handles click and long press interaction with the map
     */
    inner class MapClickListener : MapClickHandler, MapLongClickHandler {
        override fun onMapClick(location: Location) {
            // Long clicks build the same event with the flag set to true; both require the
            // location to have a geo point.
            this@HaconMapComponent.callback?.onMapClicked(MapClickEvent(location.requireGeoPoint()))
        }

        override fun onMapLongClick(location: Location) {
            this@HaconMapComponent.callback?.onMapLongClicked(MapClickEvent(location.requireGeoPoint(), true))
        }
    }

    inner class MarkerClickListener : MarkerClickHandler {
        override fun onMarkerClick(k: MapItemKey): Boolean {
            // Non-clickable location markers return true at once, so neither the location nor the
            // journey callback runs.
            val params = findLocationParamsToOverlay(k)
            if (params != null) {
                if (!params.isClickable) {
                    return true
                }
                val location = params.location
                if (this@HaconMapComponent.callback != null && location != null) {
                    // A location that belongs to a displayed journey or connection starts an
                    // OverlayTask on a new thread and returns false without a location callback.
                    // Otherwise every overlay is deselected before the click is reported.
                    val inJourney = isLocationInJourneyOrConnection(addedMapDataLocations,
                            location) { buildLocationID(it) }

                    if (inJourney) {
                        mapView!!.overlays.let { Thread(OverlayTask(it, mapView!!, k)).start() }
                        return false
                    } else {
                        mapView!!.overlays.keys().forEach { it.setSelected(false) }
                        mapView!!.postInvalidate()
                    }

                    this@HaconMapComponent.callback!!.onLocationClicked(LocationGeoEvent(location, params))
                }
            }
            // Runs after the location branch, so an overlay that matches both a location marker
            // and a journey marker reports both clicks.
            val mj = findJourneyToOverlay(k)
            if (this@HaconMapComponent.callback != null && mj != null) {
                this@HaconMapComponent.callback!!.onJourneyClicked(JourneyGeoEvent(mj))
            }
            return true
        }
    }

    companion object {
        private const val ARG_ROTATION_ENABLED = "de.talnolor.android.arguments.ROTATION_ENABLED"
        private const val ARG_TILT_ENABLED = "de.talnolor.android.arguments.TILT_ENABLED"
    }
}
