/*
 * Hosts a Mapbox MapView inside a Fragment and adapts it to the app's map interfaces: markers,
 * shapes, geometries, raster tile overlays, camera moves and click events. Calls that need the map
 * go through runWhenMapIsLoaded, which queues them until a MapView exists and onViewCreated runs
 * the queue. Each added object is kept in a map keyed by its app-side object, so later removal,
 * clear() and layer ordering in findAppropriateLayerIndex can find the Mapbox counterpart. Taps go
 * from the map click listener through a location-puck check, an annotation lookup and a
 * rendered-feature query to the MapEventCallback. Camera changes are debounced through
 * cameraIdleFlow into cameraIdleListener.
 */
package de.talnolor.mapboxmap.component

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraBoundsOptions
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CameraState
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapInitOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Observer
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ResourceOptions
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.Style
import com.mapbox.maps.applyDefaultParams
import com.mapbox.maps.extension.observable.subscribeCameraChange
import com.mapbox.maps.extension.observable.unsubscribeCameraChange
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerAt
import com.mapbox.maps.extension.style.layers.generated.RasterLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.sources.TileSet
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.RasterSource
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.extension.style.style
import com.mapbox.maps.plugin.animation.CameraAnimationsLifecycleListener
import com.mapbox.maps.plugin.animation.CameraAnimatorType
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.camera
import com.mapbox.maps.plugin.animation.flyTo
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationClickListener
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.attribution.AttributionViewImpl
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.OnMapLongClickListener
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.gestures.addOnMapLongClickListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.locationcomponent.LocationProvider
import com.mapbox.maps.plugin.locationcomponent.location2
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar
import com.mapbox.maps.toCameraOptions
import de.talnolor.app.SimpleConfig
import de.talnolor.app.permission.LocationPermissionChecker
import de.talnolor.data.GeoPoint
import de.talnolor.data.GeoRect
import de.talnolor.data.Location
import de.talnolor.data.MapGeometry
import de.talnolor.data.MatchingJourney
import de.talnolor.data.request.CancelableTask
import de.talnolor.mapboxmap.R
import de.talnolor.mapboxmap.cameraAnimationStatus
import de.talnolor.mapboxmap.event.MapboxCameraEvent
import de.talnolor.mapboxmap.geoPointsToBounds
import de.talnolor.mapboxmap.geoRectToBounds
import de.talnolor.mapboxmap.geoRectToPoints
import de.talnolor.mapboxmap.geojson.MapboxMapGeometry
import de.talnolor.mapboxmap.location.TalnolorLocationProvider
import de.talnolor.mapboxmap.marker.AdditionalMarkerData
import de.talnolor.mapboxmap.marker.MapboxJourneyMarker
import de.talnolor.mapboxmap.marker.MapboxMapLocationMarker
import de.talnolor.mapboxmap.paddedCameraAnimationStatus
import de.talnolor.mapboxmap.shapes.MapboxCircleComponent
import de.talnolor.mapboxmap.shapes.MapboxCircleWrapper
import de.talnolor.mapboxmap.shapes.MapboxLineComponent
import de.talnolor.mapboxmap.shapes.MapboxLineWrapper
import de.talnolor.mapboxmap.shapes.MapboxShapeWrapper
import de.talnolor.mapboxmap.toGeoPoint
import de.talnolor.mapboxmap.toMapboxPoint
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
import de.talnolor.maps.component.RmvMapComponent
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.maps.data.MapConfiguration
import de.talnolor.maps.data.MapData
import de.talnolor.maps.events.JourneyGeoEvent
import de.talnolor.maps.events.LocationGeoEvent
import de.talnolor.maps.events.MapClickEvent
import de.talnolor.maps.listener.MapEventCallback
import de.talnolor.maps.marker.MapMarker
import de.talnolor.maps.marker.MapShapeComponent
import de.talnolor.maps.pojo.MapMode
import de.talnolor.maps.utils.isLocationInJourneyOrConnection
import de.talnolor.positioning.GeoPositioning
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.utils.AppUtils
import de.talnolor.utils.isPointInRect
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.LocationResourceProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import java.util.LinkedList
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Implements both map interfaces in one fragment instance, and getMapFragment returns the fragment
 * itself.
 */
class MapboxMapComponent : Fragment(), MapComponent, RmvMapComponent {
    /**
     * Read only by enableLocation when a style loads, so changing it afterwards does not turn the
     * location puck on or off until the next style load.
     */
    internal var isMyLocationEnabled = true
    /**
     * Gets one tick per camera-change event. extraBufferCapacity of 1 lets tryEmit succeed without
     * suspending, and with replay 0 a tick emitted while nothing collects is not kept.
     */
    internal val cameraIdleFlow = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1)
    /**
     * This layer id is shared: markers live in it, circle and line components are built with it,
     * the location puck is placed above it, and findAppropriateLayerIndex falls back to its index.
     */
    private val pointAnnotationConfig = AnnotationConfig(layerId = "point-annotation-layer")
    /**
     * Kept across calls so that the bounds, minimum zoom and maximum zoom, each set separately,
     * all stay in the options passed to setBounds.
     */
    private val cameraBoundsBuilder = CameraBoundsOptions.Builder()
    /**
     * Work queued while no MapboxMap exists. runWhenMapIsLoaded appends to it under its lock, and
     * onViewCreated runs and empties it.
     */
    private val mapReadyRunnables = ArrayList<Runnable>()
    /**
     * The LocationParams list registered for each MapData. removeMapData uses it to undo its
     * markers, and the click handler uses it to test whether a location belongs to a journey or
     * connection.
     */
    private val addedMapDataLocations = HashMap<MapData, List<LocationParams>>()
    /**
     * Only a MapData with at least one shape gets an entry here.
     */
    private val addedMapDataShapes = HashMap<MapData, List<MapShape>>()
    /**
     * Keyed by buildLocationID, so two LocationParams for the same location share one marker with
     * a hit count.
     */
    private val addedMarkerMapLocations = HashMap<String, MapboxMapLocationMarker>()
    /**
     * Keyed by internalJourneyId, which is the product name plus the handle data.
     */
    private val addedMarkerMapJourneys = HashMap<String, MapboxJourneyMarker>()
    /**
     * Maps each shape to its Mapbox wrapper. findAppropriateLayerIndex reads the ids and zIndex of
     * the wrapped components.
     */
    private val addedMapShapes = HashMap<MapShape, MapboxShapeWrapper>()
    /**
     * Keeps shapes in the order they were added. It is updated together with addedMapShapes.
     */
    private val addedMapShapeList: LinkedList<MapShape> = LinkedList()
    /**
     * Keyed by the tile layer id. Adding the same provider id again replaces the entry, and
     * findAppropriateLayerIndex can map a style layer back to its provider.
     */
    private val addedTileOverlayMap = HashMap<String, TileUrlProvider>()
    /**
     * Maps each geometry to the wrapper that owns its style layers. The click handler queries only
     * these layers.
     */
    private val addedGeometries = HashMap<MapGeometry, MapboxMapGeometry>()
    /**
     * A pending last-location request started by moveCamera. Every later moveCamera cancels it
     * before doing anything else.
     */
    private var lastLocationTask: CancelableTask? = null
    var defaultAttributionBottomMargin: Float? = null
    var defaultLogoBottomMargin: Float? = null
    /**
     * Non-null only between onCreateView and onDestroyView. The mapboxMap property is derived from
     * it, so map calls do nothing while the view is gone.
     */
    private var mapView: MapView? = null
    /**
     * Created for each view in onCreateView and removed from the view in onDestroyView.
     */
    private var markerManager: PointAnnotationManager? = null
    /**
     * adjustBounds uses this as the box to zoom to when the center leaves the max box.
     */
    private var initialBoundingBox: GeoRect? = null
    private var maxBoundingBox: GeoRect? = null
    /**
     * A zoom request held back until the style loads. While it is set, zoom() keeps replacing it
     * instead of moving the camera, and getCenter answers from its bounds.
     */
    private var initialZoom: ZoomPositionBuilder? = null
    private var _onCurrentLocationClickListener: ((GeoPoint) -> Unit)? = null
    /**
     * The chosen mode. setStyleIfMapIsReady loads the style that matches its mapType.
     */
    private var currentMapMode: MapMode? = null
    private var callback: MapEventCallback? = null
    /**
     * Padding in pixels. It is kept so it can be applied again when a style loads, it is added to
     * every camera move, and cameraIdleListener uses it for the padded visible bounds.
     */
    private var paddingLeft = 0
    private var paddingTop = 0
    private var paddingRight = 0
    private var paddingBottom = 0
    /**
     * The camera saved in onDestroyView. The next MapView starts from it, and then it is reset to
     * null.
     */
    private var lastCameraPosition: CameraState? = null
    private var locationPermissionChecker: LocationPermissionChecker? = null
    /**
     * Set when a user gesture animation starts while blocking is on. moveCamera ignores
     * programmatic moves while it is true, and cameraIdleListener reports it and then clears it.
     */
    private var isCurrentlyTouched = false
    /**
     * When false, gestures never set isCurrentlyTouched, so programmatic camera moves are never
     * skipped.
     */
    private var blockingCameraInteraction = true

    /**
     * Returns true when the annotation carries marker data and a callback is set, even if no event
     * is sent. A location marker reports a click only if its params are clickable and its location
     * is not part of an added journey or connection. A key that is not a location marker is looked
     * up among the journey markers.
     */
    private val markerClickListener = OnPointAnnotationClickListener { annotation ->
        var result = false
        val data: AdditionalMarkerData? = AdditionalMarkerData.fromAnnotation(annotation)
        val callback = callback
        if (data != null && callback != null) {
            val marker = addedMarkerMapLocations[data.markerKey()]
            if (marker != null) {
                if (marker.locationParams.clickable && !isLocationInJourneyOrConnection(
                        addedMapDataLocations,
                        marker.locationParams.location
                    ) { buildLocationID(it) }
                ) {
                    callback.onLocationClicked(LocationGeoEvent(marker.locationParams.location, marker.locationParams))
                }
            } else {
                // An unknown key returns false straight from the listener, without reaching the
                // result assignment.
                val journeyMarker = addedMarkerMapJourneys[data.markerKey()] ?: return@OnPointAnnotationClickListener false
                callback.onJourneyClicked(JourneyGeoEvent(journeyMarker.getJourneyParams().journey))
            }
            result = true
        }
        result
    }

    /**
     * Does two separate things on each tap. First, an asynchronous puck hit test either reports
     * the user's position or passes a tapped annotation to markerClickListener. Second, a
     * rendered-feature query around the tap ends in handleClickFeatures. The return value only
     * says whether a callback is set, and it is decided before either result arrives.
     */
    private val mapClickListener = OnMapClickListener { point ->
        var result = false
        mapView?.let { mapView ->
            mapView.getMapboxMap().let { mapboxMap ->
                mapView.location2?.isLocatedAt(point) { locatedAt ->
                    if (locatedAt) {
                        (this@MapboxMapComponent.mapView?.location2?.locationProvider as? TalnolorLocationProvider)?.lastKnownPoint()?.let {
                            // Fires only when the provider is the wrapping
                            // TalnolorLocationProvider and it has a last point. Otherwise a tap on
                            // the puck reports nothing.
                            _onCurrentLocationClickListener?.invoke(toGeoPoint(it))
                        }
                    } else {
                        // An annotation found under the tap goes through the same rules as a
                        // direct annotation click, and is then selected.
                        markerManager?.queryMapForFeatures(point)?.let { feature ->
                            markerClickListener.onAnnotationClick(feature)
                            markerManager?.selectAnnotation(feature)
                        }
                    }
                }
                // der screenPoint ist berechnet anhand der touch Position (in pixel) des Nutzers
                val screenPoint = toPixels(toGeoPoint(point), null)
                // A 10 by 10 pixel box centred on the tap. For example, a tap at (200, 300)
                // queries from (195, 295) to (205, 305).
                val rect = RectF(screenPoint.x - 5f, screenPoint.y - 5f, screenPoint.x + 5f, screenPoint.y + 5f)
                // Filter Mapobjekt anhand BB
                val screenBox = RenderedQueryGeometry(
                    ScreenBox(
                        ScreenCoordinate(rect.left.toDouble(), rect.top.toDouble()),
                        ScreenCoordinate(rect.right.toDouble(), rect.bottom.toDouble())
                    )
                )
                // Layernames Filtern
                val layerIdList = ArrayList<String>()
                // Only the layers owned by added geometries are listed for the query.
                addedGeometries.forEach { shape -> layerIdList.addAll(shape.value.layerIds()) }
                // Request Mapobjekte
                mapboxMap.queryRenderedFeatures(screenBox, RenderedQueryOptions(layerIdList, null)) { features ->
                    handleClickFeatures(point, features)
                }
                // Says only whether a callback is set. The asynchronous queries above have not
                // finished at this point.
                result = callback != null
            }
        }
        result
    }

    /**
     * Picks the added geometry whose matchesFeatures accepts the returned features, preferring the
     * highest zIndex and counting a null zIndex as 0. An error result, an empty list or no match
     * reports a plain map click at the tap point instead.
     */
    private fun handleClickFeatures(
        point: Point,
        features: Expected<String, List<QueriedFeature>>,
    ) {
        val geometry = features.value?.run {
            this.ifEmpty { null }
        }?.run {

            // Example: two matching geometries with zIndex null and 3 give the one with 3. On a
            // tie, maxByOrNull keeps the first one met in the HashMap's iteration order.
            val selectedFeatures = addedGeometries.filter { geometry ->
                geometry.value.matchesFeatures(this.map { it.feature })
            }.toList()
                .maxByOrNull { (a, _) -> a.zIndex ?: 0 }?.first
            selectedFeatures
        }
        when (geometry) {
            null -> callback?.onMapClicked(MapClickEvent(toGeoPoint(point)))
            else -> callback?.onMapGeometryClicked(geometry)
        }
    }

    /**
     * Returns true only when a callback receives the long click. The MapClickEvent gets true as
     * its second argument here, while plain clicks leave that argument out.
     */
    private val mapLongClickListener = OnMapLongClickListener { point ->
        return@OnMapLongClickListener callback?.let { callback ->
            callback.onMapLongClicked(MapClickEvent(toGeoPoint(point), true))
            true
        } ?: false
    }

    /**
     * Only onAnimatorStarting does anything. The other three callbacks are empty.
     */
    private val cameraAnimationListener: CameraAnimationsLifecycleListener = object : CameraAnimationsLifecycleListener {
        override fun onAnimatorStarting(
            type: CameraAnimatorType,
            animator: ValueAnimator,
            initiator: String?,
        ) {
            // Only animations whose initiator equals USER_INTERACTION mark the map as touched, and
            // only while blocking is enabled.
            if (initiator == USER_INTERACTION &&
                blockingCameraInteraction
            ) {
                isCurrentlyTouched = true
            }
        }

        override fun onAnimatorInterrupting(
            type: CameraAnimatorType,
            runningAnimator: ValueAnimator,
            runningInitiator: String?,
            newAnimator: ValueAnimator,
            newInitiator: String?,
        ) {
        }

        override fun onAnimatorCancelling(
            type: CameraAnimatorType,
            animator: ValueAnimator,
            initiator: String?,
        ) {
        }

        override fun onAnimatorEnding(
            type: CameraAnimatorType,
            animator: ValueAnimator,
            initiator: String?,
        ) {
        }
    }

    /**
     * Runs on every camera change. The flow tick feeds the debounced idle listener, while
     * onCameraMoveListener is called at once for each change.
     */
    private val cameraEventObserver = Observer { _ ->
        cameraIdleFlow.tryEmit(Unit)
        callback?.onCameraMoveListener()
    }

    /**
     * Runs after every style load, including each map mode change, so the click listeners and the
     * location component are set up again. The padding or initial-zoom step is posted to the
     * view's message queue and runs later on the UI thread. The null check there covers a view
     * that was destroyed in between.
     */
    private val onStyleLoadedCallback = Style.OnStyleLoaded {
        markerManager?.iconAllowOverlap = true
        markerManager?.textAllowOverlap = true
        mapboxMap?.addOnMapClickListener(mapClickListener)
        mapboxMap?.addOnMapLongClickListener(mapLongClickListener)
        enableLocation()
        mapView?.run {
            mapView?.post {
                if (mapView == null) return@post
                // when we have an initial zoom, it gets zoomed here. Otherwise we can use the padding
                if (initialZoom == null) {
                    if (paddingLeft != 0 || paddingTop != 0 || paddingRight != 0 || paddingBottom != 0) {
                        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                    }
                } else {
                    // Cleared before zooming, because zoom() defers again while initialZoom is
                    // non-null.
                    val temp: ZoomPositionBuilder = initialZoom as ZoomPositionBuilder
                    initialZoom = null
                    zoom(temp)
                }
                // onMapReady is skipped once the fragment is no longer added.
                if (isAdded) {
                    callback?.onMapReady()
                }
            }
        }
    }

    override fun setAlternateMyLocationIcon(drawable: Int, contentDescription: Int) {
        runWhenMapIsLoaded {
            mapView?.run {
                location2?.let {
                    it.updateSettings {
                    }
                    it.updateSettings2 {
                    }
                }
            }
        }
    }

    /**
     * Applies the same bottom margin to both the logo and the attribution, converted to float
     * pixels. The call waits until the map exists.
     */
    override fun setAttributionMarginBottom(margin: Int) {
        runWhenMapIsLoaded {
            mapView?.let {
                it.logo.marginBottom = margin.toFloat()
                it.attribution.updateSettings {
                    this.marginBottom = margin.toFloat()
                }
            }
        }
    }

    /**
     * Stores the box. adjustBounds then moves the camera into it if needed and sets it as the
     * camera bound. A null box removes the bound.
     */
    override fun setMaxBoundingBox(geoRect: GeoRect?) {
        maxBoundingBox = geoRect
        adjustBounds()
    }

    /**
     * Only stored here. adjustBounds reads it as the zoom target, so it takes effect on the next
     * setMaxBoundingBox.
     */
    override fun setInitialBoundingBox(geoRect: GeoRect?) {
        initialBoundingBox = geoRect
    }

    override fun setOnCurrentLocationClickListener(action: (GeoPoint) -> Unit) {
        _onCurrentLocationClickListener = action
    }

    override fun isBlockingCameraInteraction(): Boolean {
        return blockingCameraInteraction
    }

    override fun setBlockingCameraInteraction(enabled: Boolean) {
        blockingCameraInteraction = enabled
    }

    /**
     * Journey markers are marked invalid, their animations are stopped and their annotations
     * removed, but they stay in addedMarkerMapJourneys until clear() runs inside
     * setStyleIfMapIsReady. Without a map the mode is only stored, and onViewCreated applies it
     * later through setStyleIfMapIsReady.
     */
    override fun setMapMode(mode: MapMode) {
        currentMapMode = mode
        // Resets where the puck is drawn. addMarker places it above the annotation layer again.
        mapView?.location2?.updateSettings { this.layerAbove = null }
        addedMarkerMapJourneys.forEach {
            (it.value as MapboxJourneyMarker).markInvalid()
            it.value.cancelAnimation()
            it.value.removeAnnotations()
        }
        markerManager?.removeClickListener(markerClickListener)
        mapboxMap?.addOnMapClickListener(mapClickListener)
        mapboxMap?.addOnMapLongClickListener(mapLongClickListener)
        if (mapboxMap != null) {
            setStyleIfMapIsReady()
        }
    }

    override fun setMapCallback(listener: MapEventCallback?) {
        callback = listener
    }

    override fun setMyLocationEnabled(enabled: Boolean) {
        isMyLocationEnabled = enabled
    }

    override fun setIndoorEnabled(enabled: Boolean) {
    }

    /**
     * Does nothing until a mode is set. All added markers, shapes and overlays are removed before
     * the new style loads, and every loading branch passes onStyleLoadedCallback.
     */
    private fun setStyleIfMapIsReady() {
        currentMapMode?.let { mode ->
            runWhenMapIsLoaded {
                clear()
                when (mode.mapType) {
                    MapType.SATELLITE -> {
                        mapboxMap?.loadStyleUri("mapbox://styles/mapbox/satellite-v9", onStyleLoadedCallback)
                    }

                    MapType.NORMAL -> {
                        mapboxMap?.loadStyleUri("mapbox://styles/mapbox/outdoors-v11", onStyleLoadedCallback)
                    }

                    MapType.EMPTY -> {
                        // The dark URL is used only when the app config flag DARK_MODE is true and
                        // the system is also in night mode. Either condition alone gives the
                        // normal URL.
                        val newStyleUri = if (
                            SimpleConfig.getCurrent().getBoolean("DARK_MODE", false) &&
                            resources.configuration.let { it != null && (it.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) }
                        ) {
                            mode.styleUrlDarkMode
                        } else {
                            mode.styleUrl
                        }
                        // A blank or missing URL loads an empty style built in code, so
                        // onStyleLoadedCallback still runs.
                        if (newStyleUri.isNullOrBlank()) {
                            mapboxMap?.loadStyle(style {}, onStyleLoadedCallback)
                        } else {
                            // Builds whose flavor name does not contain "prod" load the "/draft"
                            // variant of the same style URL.
                            mapboxMap?.loadStyleUri(
                                if (AppUtils.getFlavor().contains("prod")) newStyleUri else """$newStyleUri/draft""",
                                onStyleLoadedCallback
                            )
                        }
                    }

                    else -> {
                        // Another custom map type. If required, something can be done here.
                    }
                }
            }
        }
    }

    /**
     * Reports 0.0 while no view exists.
     */
    override fun getBearing(): Double {
        return mapboxMap?.run {
            cameraState?.run {
                bearing
            }
        } ?: 0.0
    }

    /**
     * Reports the Mapbox zoom plus one, and moveCamera subtracts the one again. For example, a
     * camera at zoom 12 reports 13. Without a map it reports 0.
     */
    override fun getZoomLevel(): Float {
        return mapboxMap?.run {
            cameraState?.run {
                zoom.toFloat() + 1
            }
        } ?: 0f
    }

    /**
     * While a zoom is pending, it answers from that zoom's bounds. No bounds gives null and falls
     * through to the camera, one point is returned as it is, and several points give the center of
     * their bounding box. Otherwise it takes the center of the camera's visible coordinate bounds,
     * or null without a map.
     */
    override fun getCenter(): GeoPoint? {
        initialZoom?.run {
            when (bounds.size) {
                0 -> null
                1 -> bounds.firstOrNull()
                else -> toGeoPoint(geoPointsToBounds(bounds).center())
            }
        }?.run {
            return this
        }
        // MapboxMap muss dafür geladen sein
        return mapboxMap?.run {
            cameraState?.run {
                mapboxMap?.coordinateBoundsForCamera(cameraState.toCameraOptions())?.center()?.run { toGeoPoint(this) }
            }
        }
    }

    override fun getMapFragment(): Fragment {
        return this
    }

    override fun getMapMode(): MapMode? {
        return currentMapMode
    }

    override fun getMaxBoundingBox(): GeoRect? {
        return maxBoundingBox
    }

    /**
     * Flattens the locations of every registered MapData and leaves out LABELED params. A location
     * that appears in two MapData is listed twice.
     */
    override fun getAddedLocations(): List<Location> {
        return addedMapDataLocations.keys.flatMap { it.locations }.filter {
            it.type != LocationParamsType.LABELED
        }.map {
            it.location
        }
    }

    /**
     * Only a TalnolorLocationProvider takes the mode. Other providers ignore it.
     */
    override fun setBearingUpdateMode(mode: BearingUpdateMode?) {
        runWhenMapIsLoaded {
            fun setBearingUpdateMode(locationProvider: LocationProvider) {
                (locationProvider as? TalnolorLocationProvider)?.setBearingUpdateMode(mode)
            }
            mapView?.run { location2?.locationProvider?.let { setBearingUpdateMode(it) } }
        }
    }

    /**
     * Waits until the map exists. If the current center lies outside the max box, it first
     * animates to the initial box, or to the max box when there is none, with no padding. It then
     * makes the max box the camera bound, and a null max box passes null bounds to setBounds.
     */
    private fun adjustBounds() {
        runWhenMapIsLoaded {
            // adjust zoom if it does not fit the max bounding box
            val maxBox = maxBoundingBox
            if (maxBox != null && !isPointInRect(getCenter(), maxBox)) {
                zoom(ZoomPositionBuilder().also {
                    it.setBoundsValue(*(initialBoundingBox ?: maxBox).toArray())
                    it.setIsAnimated(true)
                    it.setPadding(0)
                })
            }
            // adjust the actual bounds of the camera in view
            cameraBoundsBuilder.bounds(
                maxBoundingBox?.run {
                    geoRectToBounds(this)
                }
            )
            mapboxMap?.setBounds(cameraBoundsBuilder.build())
        }
    }

    override fun setMinZoomLevel(zoomLevel: Float) {
        runWhenMapIsLoaded {
            // Negative values become 0.0. The builder keeps the bounds and maximum zoom from
            // earlier calls.
            cameraBoundsBuilder.minZoom(zoomLevel.toDouble().takeIf { it >= 0.0 } ?: 0.0)
            mapboxMap?.setBounds(cameraBoundsBuilder.build())
        }
    }

    override fun setMaxZoomLevel(zoomLevel: Float) {
        runWhenMapIsLoaded {
            // Negative values become 25.5. The builder keeps the bounds and minimum zoom from
            // earlier calls.
            cameraBoundsBuilder.maxZoom(zoomLevel.toDouble().takeIf { it >= 0.0 } ?: 25.5)
            mapboxMap?.setBounds(cameraBoundsBuilder.build())
        }
    }

    /**
     * Re-centres on the current position at the current zoom, with animation. The plus one from
     * getZoomLevel cancels the minus one in moveCamera, so the zoom stays the same, and a single
     * point takes the centre-and-zoom branch.
     */
    override fun resetViewport() {
        val mapView = mapView?.getMapboxMap() ?: return
        zoom(ZoomPositionBuilder().also {
            it.setBoundsValue(toGeoPoint(mapView.cameraState.center))
            it.setZoomValue(getZoomLevel())
            it.setIsAnimated(true)
        })
    }

    override fun hasMapData(data: MapData): Boolean {
        return addedMapDataLocations.containsKey(data)
    }

    /**
     * Each location is removed with decreaseInMapDataCount set to true, which clears the marker's
     * map-data flag and lowers its hit count. Markers that other users still count stay on the
     * map. The shapes of the MapData are removed outright.
     */
    override fun removeMapData(mapData: MapData) {
        addedMapDataLocations[mapData]?.run {
            this.forEach {
                removeMarkerInternal(it.location, true, it)
            }
            addedMapDataLocations.remove(mapData)
        }

        addedMapDataShapes[mapData]?.run {
            this.forEach {
                removeShape(it)
            }
            addedMapDataShapes.remove(mapData)
        }
    }

    /**
     * Runs inside getStyle, so nothing happens without a map, and the duplicate check is made
     * there in the callback. The icon image is registered before the geometry's layers, which are
     * inserted at the index chosen from the geometry's zIndex.
     */
    override fun addMapGeometry(geometry: MapGeometry) {
        mapboxMap?.getStyle { styleRef ->
            if (addedGeometries.containsKey(geometry)) return@getStyle
            geometry.iconResName?.let { iconName ->
                styleRef.addImage(iconName, (LocationResourceProvider(requireContext(), iconName)).getMapBitmap())
            }
            addedGeometries[geometry] = MapboxMapGeometry(geometry).apply {
                addToStyle(styleRef, findAppropriateLayerIndex(this.zIndex()?.toFloat()))
            }
        }
    }

    /**
     * Removes the layers only if the geometry was added, and drops it from tracking in every case.
     */
    override fun removeMapGeometry(geometry: MapGeometry) {
        mapboxMap?.getStyle { styleRef ->
            addedGeometries[geometry]?.let {
                it.removeFromStyle(styleRef)
            }
            addedGeometries.remove(geometry)
        }
    }

    /**
     * True whenever a MapView exists, even before any style has loaded.
     */
    override fun isMapLoaded(): Boolean {
        return mapboxMap != null
    }

    /**
     * Runs r at once on the caller's thread when a MapView exists, and otherwise queues it for
     * onViewCreated. Calls made after onDestroyView are queued again and run when the next view is
     * created.
     */
    override fun runWhenMapIsLoaded(r: Runnable) {
        synchronized(mapReadyRunnables) {
            if (mapboxMap == null) {
                mapReadyRunnables.add(r)
            } else {
                r.run()
            }
        }
    }

    /**
     * Ignores a shape that is already built. Otherwise the shape is built once the map exists.
     */
    override fun addShape(shape: MapShape) {
        if (addedMapShapes.containsKey(shape)) {
            return
        }

        runWhenMapIsLoaded {
            mapboxMap?.let { mapboxMap ->
                addMapShapeInternal(shape, mapboxMap)
            }
        }
    }

    /**
     * Removes the Mapbox objects and both tracking entries. Unknown shapes are ignored.
     */
    override fun removeShape(shape: MapShape) {
        addedMapShapes[shape]?.let {
            it.remove()
            addedMapShapes.remove(shape)
            addedMapShapeList.remove(shape)
        }
    }

    /**
     * Every location goes through addMarker, so a location already shown gets its hit count raised
     * instead of a second marker. Each returned marker is flagged as belonging to map data. The
     * stored list is a copy, so later changes to mapData.locations do not change what
     * removeMapData undoes.
     */
    override fun addMapData(mapData: MapData) {
        val locations = LinkedList(mapData.locations)
        for (param in locations) {
            addMarker(param).isInMapData = true
        }
        addedMapDataLocations[mapData] = locations
        for (shape in mapData.mapShapes) {
            addShape(shape)
        }
        if (mapData.mapShapes.isNotEmpty()) {
            addedMapDataShapes[mapData] = mapData.mapShapes
        }
    }

    /**
     * Reports false while no view exists.
     */
    override fun isRotationEnabled(): Boolean = mapView?.gestures?.rotateEnabled ?: false

    override fun setRotationEnabled(enabled: Boolean) {
        mapView?.gestures?.updateSettings {
            this.rotateEnabled = enabled
        }
    }

    /**
     * Reports false while no view exists.
     */
    override fun isTiltEnabled(): Boolean = mapView?.gestures?.pitchEnabled ?: false

    override fun setTiltEnabled(enabled: Boolean) {
        mapView?.gestures?.updateSettings {
            this.pitchEnabled = enabled
        }
    }

    /**
     * Removes things in an order that matters: map data first, so hit counts drop, then any
     * markers still left, then shapes and tile overlays. Each key set is copied before its loop
     * because the remove calls change the maps being walked.
     */
    override fun clear() {
        // Clear marker objects
        val locationKeys = ArrayList(addedMapDataLocations.keys)
        for (mapData in locationKeys) {
            removeMapData(mapData)
        }
        addedMapDataLocations.clear()
        val shapeKeys = ArrayList(addedMapDataShapes.keys)
        for (mapData in shapeKeys) {
            removeMapData(mapData)
        }
        addedMapDataShapes.clear()
        val markerMapLocations: List<MapboxMapLocationMarker> = ArrayList(addedMarkerMapLocations.values)
        for (marker in markerMapLocations) {
            marker.markInvalid()
            marker.remove()
        }
        addedMarkerMapLocations.clear()
        val markerMapJourneys: List<MapboxJourneyMarker> = ArrayList<MapboxJourneyMarker>(addedMarkerMapJourneys.values)
        for (marker in markerMapJourneys) {
            marker.markInvalid()
            marker.remove()
        }
        addedMarkerMapJourneys.clear()

        // Clear shapes
        val keys: List<MapShape> = ArrayList(addedMapShapes.keys)
        for (mapShape in keys) {
            removeShape(mapShape)
        }
        addedMapShapes.clear()

        // clear tile overlay
        val providers = ArrayList(addedTileOverlayMap.values)
        for (provider in providers) {
            removeLayer(provider)
        }
        addedTileOverlayMap.clear()
    }

    /**
     * For a known journey key it returns the existing marker without updating its params or
     * bitmap. The icon comes from the given bitmap or resource, scaled to the live-map icon size,
     * or is null. The arrow is used without scaling.
     */
    override fun addMarker(markerParams: NearbyJourneyParams): MapMarker {
        val key = internalJourneyId(markerParams.journey)
        val existingMarker = addedMarkerMapJourneys[key]
        if (existingMarker != null) {
            return existingMarker
        }
        val size =
            applicationContext.resources.getDimensionPixelSize(R.dimen.haf_map_marker_livemap_product_icon_size)
        val bitmap = if (markerParams.bitmap != null) {
            GraphicUtils.scale(markerParams.bitmap, size)
        } else if (markerParams.resource != 0) {
            GraphicUtils.getScaledBitmapOrNull(requireContext(), markerParams.resource, size)
        } else {
            null
        }

        // A resource id of 0 means there is no arrow resource.
        val arrowBitmap = markerParams.bitmapArrow ?: markerParams.resourceArrow.takeIf { it != 0 }?.run {
            GraphicUtils.getBitmapOrNull(applicationContext, markerParams.resourceArrow)
        }

        val marker = MapboxJourneyMarker(this, markerParams, bitmap, arrowBitmap, key)
        marker.setAnchor(0.5f, 0.5f)
        marker.isFlat = true
        runWhenMapIsLoaded {
            marker.addToMap(requireContext(), mapboxMap, markerManager)
        }
        addedMarkerMapJourneys[key] = marker
        // Draws the puck above the annotation layer.
        mapView?.location2?.layerAbove = pointAnnotationConfig.layerId

        // Re-add the tile overlays
        addedTileOverlayMap.forEach {
            // Each overlay goes through addLayer again, which deletes and rebuilds its source and
            // layer and inserts it again by zIndex.
            addLayer(it.value)
        }

        return marker
    }

    /**
     * A second call for the same location returns the existing marker with one more hit and the
     * new params merged in, and removeMarkerInternal undoes both. A new marker is anchored as the
     * params say and drawn once the map exists.
     */
    override fun addMarker(markerParams: LocationParams): MapMarker {
        val key = buildLocationID(markerParams.location)
        val existingMarker = addedMarkerMapLocations[key]
        if (existingMarker != null) {
            existingMarker.addHitCount()
            existingMarker.addLocationParams(applicationContext, markerParams)
            return existingMarker
        }

        val mapboxLocationMarker = MapboxMapLocationMarker(
            this,
            markerParams,
            key
        )
        mapboxLocationMarker.setAnchor(markerParams.anchor.x, markerParams.anchor.y)
        runWhenMapIsLoaded {
            mapboxLocationMarker.addToMap(requireContext(), mapboxMap, markerManager)
        }
        addedMarkerMapLocations[key] = mapboxLocationMarker

        mapView?.location2?.run {
            this.updateSettings {
                this.layerAbove = pointAnnotationConfig.layerId
            }
        }
        return mapboxLocationMarker
    }

    /**
     * Does nothing without an annotation manager. Only circles and lines are built. Other shape
     * types are not tracked, so addShape tries them again on every call.
     */
    private fun addMapShapeInternal(shape: MapShape, mapboxMap: MapboxMap) {
        markerManager?.let {
            val mapShape: MapShapeComponent? = when (shape) {
                is MapCircle -> pointAnnotationConfig.layerId?.let { MapboxCircleComponent(shape, it) }
                is MapLine -> pointAnnotationConfig.layerId?.let { MapboxLineComponent(shape, it) }
                else -> null
            }
            val mapShapeWrapper = when (mapShape) {
                is MapboxCircleComponent -> {
                    MapboxCircleWrapper(
                        mapShape as MapboxCircleComponent
                    )
                }

                is MapboxLineComponent -> {
                    MapboxLineWrapper(
                        mapShape as MapboxLineComponent
                    )
                }

                else -> null
            }
            // Tracking is recorded before the wrapper builds its Mapbox objects.
            mapShapeWrapper?.let {
                addedMapShapes[shape] = it
                addedMapShapeList.add(shape)
                it.build(requireContext(), mapboxMap)
            }
        }
    }

    /**
     * Replaces any existing source and layer with the same provider id, which is why updateLayer
     * can simply call this. If the annotation layer exists in the style, the new layer is inserted
     * by zIndex. Otherwise it is appended on top.
     */
    override fun addLayer(provider: TileUrlProvider) {
        runWhenMapIsLoaded {
            mapboxMap?.getStyle { styleRef: Style ->
                val sourceId = talnolorSourceId(provider)
                val layerId = talnolorLayerId(provider)

                // Layer löschen, wenn der schon existiert
                if (styleRef.getLayer(layerId) != null) {
                    styleRef.removeStyleLayer(layerId)
                }

                // css source löschen, wenn der schon existiert
                if (styleRef.getSource(sourceId) != null) {
                    styleRef.removeStyleSource(sourceId)
                }
                provider.tileBaseUrl?.let { baseUrl ->
                    val minZoom = min(provider.maxZoomlevel.toLong() - 1, 22L)
                    val maxZoom = max(provider.minZoomlevel.toLong() - 1, 0L)
                    // The tile set uses spec version 1.0.0 with the provider's base URL as its
                    // only template.
                    val tileSet = TileSet.Builder("1.0.0", listOf(baseUrl)).build()
                    val rasterSource = RasterSource.Builder(sourceId)
                        .tileSet(tileSet)
                        .tileSize(provider.tileWidth.toLong())
                        .maxzoom(minZoom)
                        .minzoom(maxZoom)
                        .build()
                    val layer = RasterLayer(layerId, sourceId)
                        .maxZoom(minZoom.toDouble())
                        .minZoom(maxZoom.toDouble())
                    // The source is added before the layer that refers to it.
                    styleRef.addSource(rasterSource)

                    // draw the tile overlays above the map fill but below the specific geometries
                    val markerLayerId = pointAnnotationConfig.layerId
                    if (markerLayerId != null && styleRef.getLayer(markerLayerId) != null) {
                        styleRef.addLayerAt(layer, findAppropriateLayerIndex(provider.zIndex))
                    } else {
                        styleRef.addLayer(layer)
                    }

                    // Registered only after a successful add, keyed by the layer id.
                    addedTileOverlayMap[layerId] = provider
                }
            }
        }
    }

    /**
     * Walks the style's layers whose id starts with "talnolor-layer", in style order. It returns the
     * index of the first one whose tile overlay, shape or geometry has a zIndex at or above the
     * requested one. Otherwise it returns the annotation layer's index, so the new layer lands
     * below the markers. A null zIndex always gets the annotation layer's index, which is -1 if
     * that layer is absent. It throws while no style is loaded.
     */
    private fun findAppropriateLayerIndex(zIndex: Float?): Int {
        // The returned indexes refer to the full style layer list, not only the filtered layers
        // whose id starts with "talnolor-layer".
        mapboxMap?.style?.let { styleRef ->
            val layers = styleRef.styleLayers.map { info -> info.id }
            if (zIndex != null) {
                // collect talnolor layer
                styleRef.styleLayers.filter { info ->
                    info.id.startsWith("talnolor-layer")
                }.forEach { layer ->
                    addedTileOverlayMap[layer.id]?.let {
                        // Example: overlays with zIndex 1 and 5, in that style order, and a
                        // request for 3 return the index of the zIndex-5 layer. The new layer is
                        // inserted there, just below it.
                        if (it.zIndex >= zIndex) {
                            return layers.indexOf(layer.id)
                        }
                    }
                    // A shape component matches when its id equals the style layer id. Overlays
                    // are checked first, then shapes, then geometries.
                    addedMapShapes.values.map { wrapper ->
                        wrapper.getMapObjectComponent()
                    }.firstOrNull { component ->
                        component.id == layer.id
                    }?.run {
                        if (this.zIndex >= zIndex) {
                            return layers.indexOf(layer.id)
                        }
                    }
                    addedGeometries.values.firstOrNull { geometry ->
                        geometry.hasLayer(layer.id)
                    }?.run {
                        val geometryZIndex = this.zIndex()
                        if (geometryZIndex != null && geometryZIndex >= zIndex) {
                            return layers.indexOf(layer.id)
                        }
                    }
                }
            }
            return layers.indexOf(pointAnnotationConfig.layerId)
        }
        throw IllegalStateException("style was not loaded yet.")
    }

    /**
     * The "talnolor-layer" prefix is what findAppropriateLayerIndex scans for.
     */
    private fun talnolorLayerId(provider: TileUrlProvider) = "talnolor-layer-${provider.id}"

    /**
     * Source ids use a separate prefix, so they never match the layer scan.
     */
    private fun talnolorSourceId(provider: TileUrlProvider) = "talnolor-source-${provider.id}"

    /**
     * Removes the layer before the source because the layer refers to the source. The tracking
     * entry is dropped after the getStyle call.
     */
    override fun removeLayer(provider: TileUrlProvider) {
        runWhenMapIsLoaded {
            val sourceId = talnolorSourceId(provider)
            val layerId = talnolorLayerId(provider)

            mapboxMap?.getStyle { styleRef: Style ->
                // Layer löschen
                if (styleRef.getLayer(layerId) != null) {
                    styleRef.removeStyleLayer(layerId)
                }

                // css source löschen
                if (styleRef.getSource(sourceId) != null) {
                    styleRef.removeStyleSource(sourceId)
                }
            }
            addedTileOverlayMap.remove(layerId)
        }
    }

    /**
     * addLayer already replaces an existing layer, so an update is a full rebuild.
     */
    override fun updateLayer(provider: TileUrlProvider) {
        addLayer(provider)
    }

    /**
     * This replaces the fragment arguments, which onCreateView requires. It must run before onCreateView.
     */
    override fun configure(mapConfiguration: MapConfiguration) {
        Bundle().apply {
            putBoolean("de.talnolor.android.arguments.ROTATION_ENABLED", mapConfiguration.isRotationEnabled())
            putBoolean("de.talnolor.android.arguments.TILT_ENABLED", mapConfiguration.isTiltEnabled())
        }.also {
            arguments = it
        }
    }

    /**
     * The values are stored first, so a later style load and every later camera move use them even
     * if the map is not there yet. EdgeInsets takes top, left, bottom, right, which is why the
     * order changes.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        paddingLeft = left
        paddingTop = top
        paddingRight = right
        paddingBottom = bottom
        runWhenMapIsLoaded {
            mapboxMap?.run {
                setCamera(
                    CameraOptions.Builder()
                        .padding(EdgeInsets(paddingTop.toDouble(), paddingLeft.toDouble(), paddingBottom.toDouble(), paddingRight.toDouble()))
                        .build()
                )
            }
        }
    }

    /**
     * Fills and returns pixelPoint, or a new Point when pixelPoint is null. Without a map the
     * point comes back unchanged, which is (0, 0) for a new one. Coordinates are rounded, so 12.5
     * becomes 13.
     */
    override fun toPixels(geoPoint: GeoPoint, pixelPoint: android.graphics.Point?): android.graphics.Point {
        val point = pixelPoint ?: android.graphics.Point()
        mapboxMap?.let {
            it.pixelForCoordinate(toMapboxPoint(geoPoint)).let { result ->
                point.x = result.x.roundToInt()
                point.y = result.y.roundToInt()
            }
        }
        return point
    }

    /**
     * Returns null without a map.
     */
    override fun fromPixels(screenX: Float, screenY: Float): GeoPoint? {
        return mapboxMap?.let { map ->
            map.coordinateForPixel(ScreenCoordinate(screenX.toDouble(), screenY.toDouble()))?.let { toGeoPoint(it) }
        }
    }

    /**
     * A direct removal lowers the hit count but leaves the map-data flag set, so markers that came
     * from MapData stay until removeMapData.
     */
    override fun removeMarker(location: Location) {
        removeMarkerInternal(location, false, null)
    }

    /**
     * Removes the marker's annotations and stops its animation once the map exists, but drops the
     * entry at once, so a journey added again gets a new marker.
     */
    override fun removeMarker(journey: MatchingJourney) {

        val key = internalJourneyId(journey)
        addedMarkerMapJourneys[key]?.let {
            runWhenMapIsLoaded {
                it.removeAnnotations()
                it.cancelAnimation()
            }
            addedMarkerMapJourneys.remove(key)
        }
    }

    override fun hasJourneyMarker(marker: MapMarker): Boolean {
        return addedMarkerMapJourneys.containsValue(marker)
    }

    /**
     * Moves now only if a map exists and no zoom is pending. Otherwise this builder replaces any
     * pending one, and onStyleLoadedCallback applies it later. So only the last request before a
     * style load is used.
     */
    override fun zoom(builder: ZoomPositionBuilder) {
        if (isMapLoaded() && initialZoom == null) {
            moveCamera(builder)
        } else {
            initialZoom = builder
        }
    }

    /**
     * A journey without a handle adds "null" to its key, so all such journeys of the same product
     * share one key.
     */
    private fun internalJourneyId(journey: MatchingJourney): String {
        return journey.journey.product.name + journey.journey.handle?.data
    }

    /**
     * Lowers the hit count and removes the given params. The marker itself is removed only when it
     * is not selected, not in map data, and its hit count is at most zero.
     */
    private fun removeMarkerInternal(location: Location, decreaseInMapDataCount: Boolean, params: LocationParams?) {
        val key = buildLocationID(location)
        var marker: MapboxMapLocationMarker?
        addedMarkerMapLocations[key]?.let {
            marker = it
            if (decreaseInMapDataCount) {
                (marker as MapboxMapLocationMarker).isInMapData = false
            }
            (marker as MapboxMapLocationMarker).removeHitCount()
            (marker as MapboxMapLocationMarker).removeLocationParams(applicationContext, params)
            if (!(marker as MapboxMapLocationMarker).isSelected && !(marker as MapboxMapLocationMarker).isInMapData &&
                (marker as MapboxMapLocationMarker).hitCount <= 0
            ) {
                // Removing from the style and deleting the annotation wait for the map, but the
                // tracking entry is removed at once.
                runWhenMapIsLoaded {
                    mapboxMap?.getStyle {
                        marker?.removeFromStyle(it)
                    }
                    (marker as MapboxMapLocationMarker).getAnnotation()?.run { markerManager?.delete(this) }
                }
                addedMarkerMapLocations.remove(key)
            }
        }
    }

    /**
     * Uses the location's key, or its name when the key is null, and appends the Location class
     * name. A location with neither gets a key that starts with "null".
     */
    internal fun buildLocationID(location: Location): String {
        var result: String? = location.createKey()
        if (result == null) result = location.name
        return result + Location::class.java.canonicalName
    }

    /**
     * Read fresh from the current view each time, so it becomes null as soon as onDestroyView
     * clears mapView.
     */
    private val mapboxMap: MapboxMap?
        get() = mapView?.getMapboxMap()

    /**
     * Returns without change if coarse location is denied or my-location is disabled. Otherwise it
     * wraps the existing provider in TalnolorLocationProvider.
     */
    private fun enableLocation() {
        // Before onCreate there is no checker, and the permission test is skipped.
        locationPermissionChecker?.run {
            if (!this.isCoarseLocationGranted) {
                return
            }
        }
        if (!isMyLocationEnabled) {
            return
        }
        mapView?.let { mapView ->
            mapView.location2?.let {
                it.updateSettings {
                    this.enabled = true
                }
                it.updateSettings2 {
                }
                // The current provider is wrapped, not replaced, and the wrapper gets it as a
                // constructor argument.
                it.locationProvider?.let { locationProvider ->
                    it.setLocationProvider(TalnolorLocationProvider(requireContext(), this, locationProvider))
                }
            }
        }
    }

    /**
     * Called once camera ticks have stopped for CAMERA_IDLE_TIME. It sends two events: one with
     * the full visible bounds and one with bounds cut by the padding, each saying whether a
     * gesture moved the camera. It then clears that flag so moveCamera works again.
     */
    internal fun cameraIdleListener() {
        val mapboxMap: MapboxMap? = mapboxMap
        val mapView = mapView
        if (mapboxMap != null && mapView != null) {
            callback?.onCameraChangeWithoutPadding(
                MapboxCameraEvent(
                    cameraAnimationStatus(
                        mapboxMap.cameraState,
                        mapboxMap.coordinateBoundsForCamera(mapboxMap.cameraState.toCameraOptions()),
                        isCurrentlyTouched
                    )
                )
            )
            // The padded box runs from the bottom-left padded pixel to the top-right padded pixel.
            // For example, a 1000 by 800 view with left 20, bottom 100, right 30 and top 40 uses
            // pixels (20, 700) and (970, 40).
            callback?.onCameraChange(
                MapboxCameraEvent(
                    paddedCameraAnimationStatus(
                        mapboxMap.cameraState,
                        CoordinateBounds(
                            mapboxMap.coordinateForPixel(
                                ScreenCoordinate(
                                    paddingLeft.toDouble(),
                                    mapView.height.toDouble() - paddingBottom
                                )
                            ),
                            mapboxMap.coordinateForPixel(
                                ScreenCoordinate(
                                    mapView.width.toDouble() - paddingRight,
                                    paddingTop.toDouble()
                                )
                            ),
                            false
                        ),
                        isCurrentlyTouched
                    )
                )
            )
            isCurrentlyTouched = false
        }
    }

    /**
     * Skipped while a gesture is in progress. A current-position request, or zero or one bound,
     * sets center, zoom, bearing and pitch directly. Two or more bounds are fitted with
     * cameraForCoordinateBounds. On each side, the builder padding is added to the fragment
     * padding.
     */
    private fun moveCamera(builder: ZoomPositionBuilder, callback: Runnable? = null) {
        if (isCurrentlyTouched) {
            return
        }
        lastLocationTask?.cancel()
        // Pitch is capped at MAX_TILT, so a tilt of 75 becomes 60.
        val getPitch = { value: Double -> min(value, MAX_TILT) }
        var cameraOptions: CameraOptions?

        // Determine which camera positioning method to use depending on provided data
        if (builder.zoomCurrentPosition() || builder.bounds.size <= 1) {
            val cameraOptionsBuilder = CameraOptions.Builder()
            builder.zoom?.let {
                // The builder zoom is one above the Mapbox zoom and is floored at 0, so 14 becomes
                // 13 and 0.5 becomes 0.
                cameraOptionsBuilder.zoom(max(it.toDouble() - 1, 0.0))
            }
            cameraOptionsBuilder.bearing(builder.bearing?.toDouble() ?: 0.0)
            cameraOptionsBuilder.pitch(getPitch(builder.tilt?.toDouble() ?: 0.0))
            cameraOptionsBuilder.padding(
                EdgeInsets(
                    paddingTop + (builder.padding?.toDouble() ?: 0.0),
                    (builder.padding?.toDouble() ?: 0.0) +
                            paddingLeft,
                    (builder.padding?.toDouble() ?: 0.0) +
                            paddingBottom,
                    paddingRight + (builder.padding?.toDouble() ?: 0.0)
                ),
            )
            // The location request runs asynchronously, and this call returns without moving the
            // camera. The flag is cleared first so the follow-up zoom does not ask again. A
            // position inside the max box becomes the only bound. Outside it, the corners of the
            // max box are fitted instead, with no extra padding.
            if (builder.zoomCurrentPosition()) {
                builder.setZoomCurrentPosition(false)
                lastLocationTask = LocationServiceFactory.getLocationService(applicationContext).getLastLocation { positioning: GeoPositioning? ->
                    if (positioning != null) {
                        if (isPointInRect(positioning.point, maxBoundingBox)) {
                            builder.setBoundsValue(positioning.point)
                            zoom(builder)
                        } else {
                            maxBoundingBox?.run {
                                builder.setBoundsValue(
                                    *geoRectToPoints(this)
                                ).setPadding(0)
                            }
                            zoom(builder)
                        }
                    }
                    zoom(builder)
                }
                return
            } else if (builder.bounds.firstOrNull() != null) {
                cameraOptionsBuilder.center(toMapboxPoint(builder.bounds.first()!!))
            }
            cameraOptions = cameraOptionsBuilder.build()
        } else {
            val bounds = geoPointsToBounds(builder.bounds)
            // A bounding-box recreation ignores all padding, including the fragment padding.
            val cameraOptionsBuilder = mapboxMap?.cameraForCoordinateBounds(
                bounds,
                if (builder.isBoundingBoxRecreation) EdgeInsets(0.0, 0.0, 0.0, 0.0) else EdgeInsets(
                    paddingTop + (builder.padding?.toDouble() ?: 0.0),
                    (builder.padding?.toDouble() ?: 0.0) + paddingLeft,
                    (builder.padding?.toDouble() ?: 0.0) + paddingBottom,
                    paddingRight + (builder.padding?.toDouble() ?: 0.0)
                ),
                builder.bearing?.toDouble() ?: 0.0,
                getPitch(builder.tilt?.toDouble() ?: 0.0)
            )
            cameraOptions = cameraOptionsBuilder
        }

        // A null result, such as when there is no map, leaves the camera unchanged.
        if (cameraOptions != null) {
            applyCameraUpdate(cameraOptions, callback, builder)
        }
    }

    /**
     * The callback runs only when an animated flyTo ends. An instant setCamera never calls it.
     */
    private fun applyCameraUpdate(cameraOptions: CameraOptions, callback: Runnable?, builder: ZoomPositionBuilder) {
        val updateCallback = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                callback?.run()
            }
        }
        if (builder.isAnimated) {
            mapboxMap?.flyTo(
                cameraOptions,
                MapAnimationOptions.Builder().animatorListener(updateCallback).build()
            )
        } else {
            mapboxMap?.setCamera(cameraOptions)
        }
    }

    private val applicationContext: Context
        get() = requireContext().applicationContext

    /**
     * The permission checker lives as long as the fragment and is read on every style load.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        locationPermissionChecker = LocationPermissionChecker(requireContext())
    }

    /**
     * Builds a new MapView for each view, starting from the camera that onDestroyView saved, if
     * any. The access token comes from string resources.
     */
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?,
    ): View {
        val resources = ResourceOptions.Builder().applyDefaultParams(requireContext())
            .accessToken(getString(R.string.haf_mapbox_access_token)).build()
        val mapInitOptions = MapInitOptions(
            requireContext(),
            resources,
            cameraOptions = lastCameraPosition?.toCameraOptions(),
        )
        mapView = MapView(requireContext(), mapInitOptions)
        // Each new map view takes the configured gestures. requireArguments throws if configure() was never called.
        setTiltEnabled(requireArguments().getBoolean("de.talnolor.android.arguments.TILT_ENABLED"))
        setRotationEnabled(requireArguments().getBoolean("de.talnolor.android.arguments.ROTATION_ENABLED"))
        // The saved camera is used only once.
        lastCameraPosition = null
        // There is one annotation manager per view, and its layer id comes from
        // pointAnnotationConfig.
        markerManager = mapView?.annotations?.createPointAnnotationManager(pointAnnotationConfig)
        return mapView!!
    }

    /**
     * Does anything only when a MapView exists. It loads the style for the current mode,
     * subscribes to camera events and starts a collector that runs only while the view is STARTED.
     * The debounce waits until no tick has arrived for CAMERA_IDLE_TIME milliseconds before
     * calling cameraIdleListener.
     */
    override fun onViewCreated(
        view: View,
        bundle: Bundle?,
    ) {
        super.onViewCreated(view, bundle)
        mapboxMap?.let { mapboxMap ->
            mapView?.compass?.enabled = false
            mapView?.scalebar?.enabled = false
            setStyleIfMapIsReady()
            mapboxMap.subscribeCameraChange(cameraEventObserver)
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    cameraIdleFlow.debounce(CAMERA_IDLE_TIME).collect {
                        cameraIdleListener()
                    }
                }
            }
            mapView?.camera?.addCameraAnimationsLifecycleListener(cameraAnimationListener)

            // Queued calls run here, after the listeners are registered, while the style may still
            // be loading. Calls made from now on run at once.
            for (r in mapReadyRunnables) {
                r.run()
            }
            mapReadyRunnables.clear()

            // Entferne mapbox ui und change image
            mapView?.let {
                it.attribution.updateSettings {
                    this.enabled = false
                }

                // Disables the attribution in its settings and gives any attribution view child
                // the app's own image.
                for (child in it.children) {
                    if (child is AttributionViewImpl) {
                        child.setImageResource(R.drawable.haf_rmv_mapbox_attribution)
                    }
                }
            }
        }
    }

    /**
     * The view is already gone here, so removals that go through runWhenMapIsLoaded are queued,
     * while the tracking maps are emptied at once.
     */
    override fun onDestroy() {
        super.onDestroy()
        clear()

    }

    /**
     * Saves the camera for the next view, detaches the annotation manager, camera observer and
     * animation listener, then drops the view so mapboxMap becomes null. The flow collector stops
     * with the view lifecycle.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        lastCameraPosition = mapView?.getMapboxMap()?.cameraState
        markerManager?.let {
            mapView?.annotations?.removeAnnotationManager(it)
        }
        mapboxMap?.unsubscribeCameraChange(cameraEventObserver)
        mapView?.camera?.removeCameraAnimationsLifecycleListener(cameraAnimationListener)
        mapView = null
    }

    companion object {
        /**
         * Milliseconds without a camera change before the idle listener runs.
         */
        private const val CAMERA_IDLE_TIME = 200L
        /**
         * Upper pitch limit in degrees.
         */
        private const val MAX_TILT = 60.0
        /**
         * The initiator value that onAnimatorStarting treats as user interaction.
         */
        private const val USER_INTERACTION = "Maps-Gestures"
    }
}
