package talnolor

import de.talnolor.maps.LocationParams
import de.talnolor.maps.MapShape
import de.talnolor.maps.flyout.AbstractFlyout
import de.talnolor.maps.pojo.MapMode
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/*
 * The small types of the map's view model.
 */

/** Markers and shapes that a screen puts on the map as they are (MapData.forMapContent). */
interface MapContent {
    val locations: List<LocationParams>
    val mapShapes: List<MapShape>
}

/** What a map data was made from. */
enum class MapDataOrigin { Connection, Journey, Location, SmartLocation, Events, MapContent }

/** An object to put on the map ([data]: a connection, journey, location, events or map content) with its styling. */
data class MapDataEntry(val data: Any?, val styling: MapDataStyling)

/** The map mode the map shows now. */
data class ActiveMapMode(val mode: MapMode)

/**
 * The map mode the user picked; [subscribe] is set for a mode of the server's own layers (not the system map or
 * satellite mode), whose channel the map has to subscribe.
 */
data class ChannelSubscriptionState(val selectedMapMode: MapMode, val subscribe: Boolean)

/** A flyout to show, whether its object is selected and whether it is to be visible (null: as it is). */
data class FlyoutState(val flyout: AbstractFlyout, val isSelected: Boolean, val isVisible: Boolean?)

/** MapViewModel's name for [FlyoutState]. */
typealias FlyoutRequest = FlyoutState

/** The events the map reports (taps, camera moves), for whoever collects [events]. */
class MapEventSource {
    private val flow = MutableSharedFlow<Any>(extraBufferCapacity = 64)

    /** Hands [event] to the collectors. */
    fun post(event: Any) {
        flow.tryEmit(event)
    }

    fun events(): SharedFlow<Any> = flow.asSharedFlow()
}

/** The map view's own state, kept by MapViewModel across the map view's recreation. */
class MapViewState
