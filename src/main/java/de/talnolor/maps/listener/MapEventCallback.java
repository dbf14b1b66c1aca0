/*
 * Declares the callbacks a map reports to. Each one receives the event object, marker or geometry
 * involved: marker drags, short and long clicks, camera changes with and without padding, camera
 * moves, geometry clicks, location clicks and journey clicks, plus one signal that the map is
 * ready.
 */
package de.talnolor.maps.listener;

import de.talnolor.data.MapGeometry;
import de.talnolor.maps.events.CameraEvent;
import de.talnolor.maps.events.GeoEvent;
import de.talnolor.maps.events.JourneyGeoEvent;
import de.talnolor.maps.events.LocationGeoEvent;
import de.talnolor.maps.marker.MapMarker;

/**
 * Callbacks for various map events.
 */
public interface MapEventCallback {
    void onMapReady();

    void onMarkerDragged(MapMarker mapMarker, GeoEvent geoEvent);

    void onMapClicked(GeoEvent geoEvent);

    void onMapLongClicked(GeoEvent geoEvent);

    void onCameraChangeWithoutPadding(CameraEvent cameraEvent);

    void onCameraChange(CameraEvent cameraEvent);

    void onCameraMoveListener();

    void onMapGeometryClicked(MapGeometry geometry);

    void onLocationClicked(LocationGeoEvent geoEvent);

    void onJourneyClicked(JourneyGeoEvent geoEvent);
}
