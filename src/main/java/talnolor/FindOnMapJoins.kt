package talnolor

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import de.talnolor.map.screen.MapScreen
import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import de.talnolor.map.viewmodel.LiveDataPosting
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.LocationParams
import de.talnolor.maps.LocationParamsType
import de.talnolor.maps.MapLine
import de.talnolor.maps.MapShape
import de.talnolor.maps.events.GeoEvent
import de.talnolor.positioning.GeoPositioning
import de.talnolor.utils.livedata.Event
import de.talnolor.utils.livedata.postEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * Names FindOnMapFragment (the location search's "find on map" screen) uses for classes and members that the app
 * declares under other names.
 */

/** The screen's own state: the selected location and its texts, the camera, the position ([LocationViewModel3]). */
typealias FindOnMapStateModel = LocationViewModel3

/** The view model that receives the picked location: the location search's callback ([LocationCallbackViewModel]). */
typealias FindOnMapModel = LocationCallbackViewModel

/** Hands the picked [location] to the search that opened the screen. */
fun LocationCallbackViewModel.onLocationPicked(location: Location) = onLocationSelected(location)

/** The device's position, as the screen's position handler reports it ([LocationViewModel4.location]). */
val LocationViewModel3.positioningState: MutableLiveData<GeoPositioning?>
    get() = location

/** Whether the map is centred on the device's position ([LocationViewModel4.currentPositionActive]). */
val LocationViewModel3.locationActiveState: LiveData<Boolean>
    get() = currentPositionActive

/** The location found at the map's centre; the screen sets its source on every camera move ([locationSource]). */
val LocationViewModel3.locationName: SourceSwitchingLiveData<Location>
    get() = locationSource

/** The location at [point] (a reverse lookup; the point itself with its coordinates when nothing is found). */
suspend fun LocationViewModel3.loadLocationName(context: Context, point: GeoPoint): Location {
    val request = object : GeoRequestBase(0, context, point, null) {}
    return withContext(Dispatchers.IO) { reverseLocationLookup(request) }
        ?: GeoRequestBase.createFallbackLocation(context, point, 0)
}


/** The map's camera moves, each once ([MapViewModel.cameraEvents]). */
// boundsAlias: already joined in MapLocationDetailsJoins.kt.

/** Any change of the map's zoom ([MapViewModel.zoomLevel]). */
val MapViewModel.zoomStateAlias: LiveData<Float>
    get() = zoomLevel

/** Taps on map objects ([MapViewModel.geoEvents]). */
val MapViewModel.modeAlias: LiveData<Event<GeoEvent>>
    get() = geoEvents

/** The current map selection ([MapViewModel.selection]). */
val MapViewModel.selectRouterAlias
    get() = selection

// eventState (= mapVisibility): already joined in RouteDetailsJoins.kt.

/** The map view, posted to the map as an event ([MapViewModel.mapView]). */
val MapViewModel.mapViewState: MutableLiveData<Event<android.view.View?>>
    get() = mapView

/**
 * A map screen for [configName]: [zoomInitiallyOnCurrentPosition] starts it at the device's position,
 * [flyoutButtonMask] names the buttons of its simple flyout ([MapScreen.createArguments]).
 */
fun MapScreen.Companion.create(configName: String, zoomInitiallyOnCurrentPosition: Boolean, flyoutButtonMask: Int): MapScreen =
    MapScreen().apply {
        arguments = MapScreen.createArguments(configName, flyoutButtonMask, zoomInitiallyOnCurrentPosition, true, null)
    }

/** Observes the non-null values of a LiveData that may hold null ([observeNonNull] for nullable types). */
@JvmName("observeNonNullOfNullable")
fun <T : Any> LiveData<T?>.observeNonNull(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observe(lifecycleOwner) { value -> value?.let { observer.onChanged(it) } }
}

/** Posts [content] to [data] as a new event. */
fun <T> LiveDataPosting.postEvent(data: MutableLiveData<Event<T>>, content: T) = data.postEvent(content)

/** Registers the location permission request; [onResult] runs once the permissions are granted. */
fun Fragment.registerLocationPermissionRequester(onResult: () -> Unit): LocationPermissionRequest =
    locationPermissionRequest(this, onResult)

/** [de.talnolor.utils]' GeoUtils functions under the object name the screen calls them by. */
object GeoUtilsCalls {
    fun distance(point1: GeoPoint, point2: GeoPoint): Int = de.talnolor.utils.distance(point1, point2)
}

/** The history entry of a location ([ConnectionHistoryDao.getByHistoryKey]). */
fun ConnectionHistoryDao.getEntry(key: String) = getByHistoryKey(key)

/**
 * A marker the find-on-map screen puts on the map ([MapViewModel.addToMapAsync] draws it as [MapContent]): the
 * resolved [location] with the icon [iconRes], and a line in [color] from the picked map point [from] to the
 * location's point [to].
 */
data class MapMarker(
    val from: GeoPoint,
    val to: GeoPoint,
    val location: Location,
    @DrawableRes val iconRes: Int,
    @ColorInt val color: Int,
) : MapContent {
    override val locations: List<LocationParams>
        get() = listOf(LocationParams(location = location, resource = iconRes, type = LocationParamsType.NORMAL))

    override val mapShapes: List<MapShape>
        get() = listOf(MapLine(listOf(from, to), color, color))
}
