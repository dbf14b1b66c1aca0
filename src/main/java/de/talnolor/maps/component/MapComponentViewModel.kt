/*
 * Relays map callbacks (ready, camera changes, clicks, long clicks, marker drags) from the map
 * component to its observers. Each kind of callback has a private MutableLiveData, written only by
 * its matching method, and a public read-only LiveData view of it. All of these except the
 * position icon wrap their payload in Event through setEvent. The position icon is kept as plain
 * state.
 */
package de.talnolor.maps.component

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.talnolor.data.MapGeometry
import de.talnolor.maps.data.PositionIcon
import de.talnolor.maps.events.CameraEvent
import de.talnolor.maps.events.GeoEvent
import de.talnolor.maps.events.JourneyGeoEvent
import de.talnolor.maps.events.LocationGeoEvent
import de.talnolor.utils.livedata.Event
import de.talnolor.utils.livedata.setEvent

class MapComponentViewModel : ViewModel() {
    /**
     * Written only by dispatchOnMapReady and carries no payload, so observers learn only that the
     * map became ready.
     */
    private val mapReadyTrigger = MutableLiveData<Event<Unit>>()
    val onMapReady: LiveData<Event<Unit>> = mapReadyTrigger

    private val cameraChangeTrigger = MutableLiveData<Event<CameraEvent>>()
    val onCameraChange: LiveData<Event<CameraEvent>> = cameraChangeTrigger

    private val mapClickTrigger = MutableLiveData<Event<GeoEvent>>()
    val onMapClicked: LiveData<Event<GeoEvent>> = mapClickTrigger

    private val mapLongClickTrigger = MutableLiveData<Event<GeoEvent>>()
    val onMapLongClicked: LiveData<Event<GeoEvent>> = mapLongClickTrigger

    private val locationClickTrigger = MutableLiveData<Event<LocationGeoEvent>>()
    val onLocationClicked: LiveData<Event<LocationGeoEvent>> = locationClickTrigger

    private val journeyClickTrigger = MutableLiveData<Event<JourneyGeoEvent>>()
    val onJourneyClicked: LiveData<Event<JourneyGeoEvent>> = journeyClickTrigger

    private val geometryClickTrigger = MutableLiveData<Event<MapGeometry>>()
    val onMapGeometryClicked: LiveData<Event<MapGeometry>> = geometryClickTrigger

    private val markerDragTrigger = MutableLiveData<Event<GeoEvent?>>()
    val onMarkerDragged: LiveData<Event<GeoEvent?>> = markerDragTrigger

    /**
     * Not wrapped in Event, so it keeps the latest icon as state, and any observer that attaches
     * later still receives it.
     */
    private val positionIconSource = MutableLiveData<PositionIcon>()
    val positionIcon: LiveData<PositionIcon> = positionIconSource

    /**
     * This event is triggered if the camera finished moving
     */
    private val cameraMovedTrigger = MutableLiveData<Event<Unit>>()
    val onCameraMoved: LiveData<Event<Unit>> = cameraMovedTrigger

    /**
     * A null argument clears the icon for observers; LiveData.setValue must be called on the main
     * thread.
     */
    fun setPositionIcon(positionIcon: PositionIcon?) {
        positionIconSource.value = positionIcon
    }

    fun dispatchOnMapReady() {
        mapReadyTrigger.setEvent()
    }

    /**
     * This function shares its name with the onCameraChange property; Kotlin tells them apart by
     * call syntax.
     */
    fun onCameraChange(event: CameraEvent) {
        cameraChangeTrigger.setEvent(event)
    }

    fun onMapClicked(event: GeoEvent) {
        mapClickTrigger.setEvent(event)
    }

    fun onMapLongClicked(event: GeoEvent) {
        mapLongClickTrigger.setEvent(event)
    }

    fun onLocationClicked(event: LocationGeoEvent) {
        locationClickTrigger.setEvent(event)
    }

    fun onJourneyClicked(event: JourneyGeoEvent) {
        journeyClickTrigger.setEvent(event)
    }

    fun onMapGeometryClicked(mapGeometry: MapGeometry) {
        geometryClickTrigger.setEvent(mapGeometry)
    }

    /**
     * Unlike the other click handlers, this one accepts null, so observers of onMarkerDragged may
     * receive an event without a position.
     */
    fun onMarkerDragged(position: GeoEvent?) {
        markerDragTrigger.setEvent(position)
    }

    fun onCameraMoved() {
        cameraMovedTrigger.setEvent()
    }
}
