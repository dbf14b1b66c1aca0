package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.talnolor.data.Connection
import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.Resource
import de.talnolor.data.push.PushDatabase
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.data.request.location.HciLocationRepository
import de.talnolor.data.request.location.TalnolorLocationRequestParams
import de.talnolor.map.viewmodel.LayerSettings
import de.talnolor.maps.data.MapConfiguration
import de.talnolor.positioning.GeoPositioning
import de.talnolor.rmv.TalnolorLibraryDelegates
import de.talnolor.rmv.external.InOutButtonState
import de.talnolor.rmv.universallinking.MapAction
import de.talnolor.rmv.universallinking.ReconUniversalAction
import de.talnolor.rmv.universallinking.TripSearchUniversalAction
import de.talnolor.utils.livedata.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The activity-scoped state of the Trip tab's map screen. It keeps which bottom sheets are open (so they come back
 * after the view is recreated), the selected location, the sheet's position, the map settings the sheets read, and
 * loads what a push or a universal link asks the map to show.
 */
class JourneyDetailsViewModel3(application: Application) : AndroidViewModel(application) {

    /** A connection to show in the route details, with the request it answers. */
    class ConnectionReconstruction(val connection: Connection, val params: TalnolorConnectionRequestParams)

    // ---- bottom sheets ----

    /** The sheet of a selected location or sharing vehicle. */
    var detailSheetViewModel: BottomSheetViewModel? = null

    /** The sheet of a search result list. */
    var searchSheetViewModel: SearchSheetViewModel? = null

    /** The default (planner) sheet. */
    var defaultSheetViewModel: DefaultSheetViewModel? = null

    /** Slide offset of the default sheet, -1 (hidden) to 1 (expanded). */
    val bottomSheetOffset = MutableLiveData(0f)

    val bottomSheetState = MutableLiveData(BottomSheetBehavior.STATE_COLLAPSED)

    /** The settled states; dragging and settling are only mirrored in [bottomSheetState]. */
    val persistedSheetStates: Set<Int> = setOf(
        BottomSheetBehavior.STATE_COLLAPSED,
        BottomSheetBehavior.STATE_HALF_EXPANDED,
        BottomSheetBehavior.STATE_EXPANDED,
        BottomSheetBehavior.STATE_HIDDEN,
    )

    /** The last settled state of the default sheet; the map keeps its visible area above it. */
    val reachedSheetState = MutableLiveData<Int>()

    /** Asks the map to move its visible area above the sheet now on screen (the settled sheet state). */
    val mapPositionForBottomSheetEvent = MutableLiveData<Event<Int>>()

    fun onBottomSheetStateReached(state: Int) {
        reachedSheetState.value = state
        updateMapPositionForBottomSheet()
    }

    fun updateMapPositionForBottomSheet() {
        mapPositionForBottomSheetEvent.value =
            Event(reachedSheetState.value ?: bottomSheetState.value ?: BottomSheetBehavior.STATE_COLLAPSED)
    }

    // ---- map state ----

    val mapCenter = MutableLiveData<GeoPoint?>()
    val mapZoom = MutableLiveData<Float?>()
    val currentPositioning = MutableLiveData<GeoPositioning>()
    val layerSettings = MutableLiveData<LayerSettings?>()
    val quickSelection = MutableLiveData<MobilityMapState?>()
    val mapConfiguration = MutableLiveData<MapConfiguration?>()
    val mapReadyEvent = MutableLiveData<Event<Unit>>()

    /**
     * True while the map centre lies within [CURRENT_POSITION_RADIUS_METERS] of the current position, so the
     * position button shows as on.
     */
    val isCurrentPositionSelected: LiveData<Boolean> = MediatorLiveData(false).apply {
        val update = {
            val center = mapCenter.value
            val position = currentPositioning.value?.point
            value = center != null && position != null && distanceInMeters(center, position) <= CURRENT_POSITION_RADIUS_METERS
        }
        addSource(mapCenter) { update() }
        addSource(currentPositioning) { update() }
    }

    /**
     * True while the network layer is off and every quick selection item is as the map configuration sets it.
     */
    val hasDefaultMapSettings: LiveData<Boolean> = MediatorLiveData(true).apply {
        val update = {
            val networkLayerOff = layerSettings.value?.networkLayerVisible != true
            val defaults = mapConfiguration.value?.mobilityMapConfiguration?.quickSelectionGroup
                ?.flatMap { it.quickSelectionItem }
                ?.associate { settingsKey(it) to it.isEnabled }
                .orEmpty()
            val itemsDefault = quickSelection.value?.groups.orEmpty()
                .flatMap { it.quickSelectionItem }
                .all { item -> defaults[settingsKey(item)]?.let { it == item.isEnabled } ?: true }
            value = networkLayerOff && itemsDefault
        }
        addSource(layerSettings) { update() }
        addSource(quickSelection) { update() }
        addSource(mapConfiguration) { update() }
    }

    // ---- selection ----

    val selectedLocation = MutableLiveData<Location?>()

    /** The selected location as a loaded resource; the location sheets follow it. */
    val locationResource = MutableLiveData<Resource2<Location>?>()

    /** Set on each new selection; the map shows the location's sheet once, then clears it. */
    var shouldShowLocationSheet = false

    fun selectLocation(location: Location?) {
        selectedLocation.value = location
        shouldShowLocationSheet = location != null
        locationResource.value = location?.let { Resource2.success(it) }
    }

    // ---- tapped location ----

    /** Builds the share of a tapped location. */
    val locationExporter: LocationExportRepository by lazy { LocationExportRepository(getApplication()) }

    /** The running share of a tapped location. */
    val exportResult = SourceSwitchingLiveData<Resource2<ShareData>>()

    /** The tapped location's dialog was closed. */
    val dismissEvent = MutableLiveData<Event<Unit>>()

    /** Set while a tapped location's dialog opens, so further taps on the map are not taken. */
    var tapsSuppressed = false

    // ---- search sheet ----

    /** The result list the search sheet shows. */
    val searchResult = MutableLiveData<Resource<List<Location>>?>()

    // ---- map controls ----

    val isAccordionExpanded = MutableLiveData(false)
    val accordionExpandedProgress = MutableLiveData(0f)

    /** true while a quick filter of the accordion is expanded, so the map shows the filter state. */
    val filterStateEvent = MutableLiveData<Event<Boolean>>()

    fun setAccordionExpanded(expanded: Boolean) {
        if (isAccordionExpanded.value == expanded) return
        isAccordionExpanded.value = expanded
        filterStateEvent.value = Event(expanded)
    }

    val openPlannerEvent = MutableLiveData<Event<Unit>>()

    /** The check-in/be-out button's state, as the app publishes it. */
    val inOutButtonState: LiveData<InOutButtonState?> = TalnolorLibraryDelegates.getInOutButtonStateFlow().asLiveData()

    /**
     * The button fades out while the default sheet is pulled up, and is gone when the app publishes no state or an
     * invisible one.
     */
    val inOutButtonAlpha: LiveData<Float> = MediatorLiveData(0f).apply {
        val update = {
            val visible = inOutButtonState.value?.visible == true
            val offset = (bottomSheetOffset.value ?: 0f).coerceIn(0f, 1f)
            value = if (visible) 1f - offset else 0f
        }
        addSource(inOutButtonState) { update() }
        addSource(bottomSheetOffset) { update() }
    }

    // ---- loading from pushes and links ----

    val shareLocationResult = MutableLiveData<Event<Resource2<ShareData>?>>()
    val connectionResult = MutableLiveData<Event<Resource2<ConnectionReconstruction>?>>()
    val locationResult = MutableLiveData<Event<Resource2<Location>?>>()
    val connectionRequestResult = MutableLiveData<Event<Resource2<TalnolorConnectionRequestParams>?>>()

    /** Loads the connection of the connection subscription [aboId] from the push database. */
    fun loadSubscriptionConnection(aboId: String) {
        connectionResult.value = Event(Resource2.loading(null))
        viewModelScope.launch {
            val abo = runCatching {
                withContext(Dispatchers.IO) {
                    PushDatabase.getInstance(getApplication()).getPushDao().observeConnectionAbos().first()
                        .firstOrNull { it.id == aboId }
                }
            }.getOrNull()
            connectionResult.value = Event(
                if (abo != null) Resource2.success(ConnectionReconstruction(abo.connection, abo.reqParams))
                else Resource2.error(null)
            )
        }
    }

    /**
     * A map link: the location named by its id, as the journey planner finds it (a stop with its lines; the id's own
     * parts when it finds none), or by name and coordinates.
     */
    fun loadLocation(action: MapAction) {
        locationResult.value = Event(Resource2.loading(null))
        viewModelScope.launch {
            val location = action.locationId?.let { lid -> locationFromLid(lid)?.let { found(it) ?: it } }
                ?: if (action.coordX != null && action.coordY != null) {
                    Location(
                        name = action.locationName.orEmpty(),
                        // 2: an address, as a point picked by coordinates
                        type = 2,
                        geoPoint = GeoPoint(action.coordY, action.coordX),
                    )
                } else null
            locationResult.value = Event(if (location != null) Resource2.success(location) else Resource2.error(null))
        }
    }

    /** The journey planner's first match for [location], or null when it finds none or can't be asked. */
    private suspend fun found(location: Location): Location? = HciLocationRepository(getApplication())
        .search(TalnolorLocationRequestParams().apply { setLocation(location) }).getOrNull()?.firstOrNull()

    /** A trip search link: the request it describes, for the planner. */
    fun loadConnectionRequest(action: TripSearchUniversalAction) {
        val start = linkLocation(action.startLid, action.start, action.startLocationType)
        val destination = linkLocation(action.destinationLid, action.destination, action.destinationLocationType)
        val via = linkLocation(action.viaLid, action.via, action.viaLocationType)
        val params = TalnolorConnectionRequestParams(
            start,
            destination,
            action.dateTime ?: MyCalendar(),
            !action.isArrivalTime,
        )
        if (via != null) params.setVia(0, via)
        connectionRequestResult.value = Event(Resource2.success(params))
    }

    /**
     * A reconstruction link: the connection its context (ctx) or stored context (storageId) names, as the
     * journey-planner server reconstructs it, for the route details.
     */
    fun loadConnection(action: ReconUniversalAction) {
        val params = action.reconstructionKey?.let { TalnolorConnectionRequestParams.fromConnectionString(it) }
            ?: action.storageReconstructionId?.let { TalnolorConnectionRequestParams.fromContext(it) }
        connectionResult.value = Event(Resource2.loading(null))
        viewModelScope.launch {
            val connection = params?.let {
                runCatching { ConnectionRequestSource(getApplication()).searchConnections(it, false, null).getOrNull() }.getOrNull()
            }
            connectionResult.value = Event(
                if (params != null && connection != null) Resource2.success(ConnectionReconstruction(connection, params))
                else Resource2.error(null)
            )
        }
    }

    private fun linkLocation(lid: String?, name: String?, type: Int?): Location? =
        lid?.let { locationFromLid(it) } ?: name?.let { Location(name = it, type = type ?: 0, isToRefine = true) }

    /**
     * A location from a journey-planner location id such as `A=1@O=Frankfurt Hbf@X=8662833@Y=50107145@L=3000010@`:
     * A is the type, O the name, X/Y the coordinates in micro-degrees, L the station number.
     */
    private fun locationFromLid(lid: String): Location? {
        val parts = lid.split('@').mapNotNull { part ->
            val index = part.indexOf('=')
            if (index > 0) part.substring(0, index) to part.substring(index + 1) else null
        }.toMap()
        val name = parts["O"] ?: return null
        val x = parts["X"]?.toIntOrNull()
        val y = parts["Y"]?.toIntOrNull()
        return Location(
            name = name,
            type = parts["A"]?.toIntOrNull() ?: 0,
            geoPoint = if (x != null && y != null) GeoPoint(y, x) else null,
            stationNumber = parts["L"]?.toIntOrNull() ?: 0,
            remoteId = lid,
        )
    }

    companion object {
        const val CURRENT_POSITION_RADIUS_METERS = 50f

        private fun distanceInMeters(a: GeoPoint, b: GeoPoint): Float {
            val result = FloatArray(1)
            android.location.Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, result)
            return result[0]
        }
    }
}
