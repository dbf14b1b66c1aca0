/*
 * Declares what a map view offers the rest of the app, independent of the map engine behind it.
 * Callers first set any static zoom and bounding-box limits, then call configure. After that they
 * add and remove markers, geometries, shapes, tile layers and map data, and move the camera with
 * zoom or resetViewport. Several calls depend on the loaded state: configure and
 * runWhenMapIsLoaded defer work until loading ends, while projection, zoom level and map mode are
 * only documented for a loaded map. Markers are created from LocationParams or NearbyJourneyParams
 * and removed again by the Location or journey they stand for.
 */
package de.talnolor.maps.component;

import android.graphics.Point;

import androidx.fragment.app.Fragment;

import de.talnolor.data.GeoRect;
import de.talnolor.data.MapGeometry;
import de.talnolor.maps.LocationParams;
import de.talnolor.maps.MapShape;
import de.talnolor.maps.NearbyJourneyParams;
import de.talnolor.maps.TileUrlProvider;
import de.talnolor.maps.data.MapConfiguration;
import de.talnolor.maps.data.MapData;
import de.talnolor.maps.listener.MapEventCallback;
import de.talnolor.maps.marker.MapMarker;
import de.talnolor.maps.pojo.MapMode;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location;

import de.talnolor.data.MatchingJourney;

import java.util.List;

public interface MapComponent {

    /**
     * Bundle argument to manage whether this map is rotatable
     */
    String ARG_ROTATION_ENABLED = "de.talnolor.android.arguments.ROTATION_ENABLED";

    /**
     * Bundle argument to manage whether this map is tiltable
     */
    String ARG_TILT_ENABLED = "de.talnolor.android.arguments.TILT_ENABLED";

    /**
     * Zooms to the internal zoom configuration by the passed position
     *
     * @param position the ZoomPositionBuilder for handling different input and position cases
     */
    void zoom(ZoomPositionBuilder position);

    /**
     * Takes no arguments, unlike zoom, so the target viewport comes from the implementation's own
     * state.
     */
    void resetViewport();

    /**
     * Returns the bounding box of the global configuration
     *
     * @return the bounding box of the global configuration
     */
    GeoRect getMaxBoundingBox();

    /**
     * Returns a projection instance if the map is already loaded
     *
     * @return a projection instance if the map is already loaded
     */

    /**
     * Returns from zoom level if the map is already loaded
     *
     * @return from zoom level if the map is already loaded
     */
    float getZoomLevel();

    /**
     * Reads the camera centre as a GeoPoint; fromPixels and toPixels convert between such points
     * and screen positions.
     */
    GeoPoint getCenter();

    /**
     * Returns the inner map fragment
     *
     * @return the inner map fragment
     */
    Fragment getMapFragment();

    /**
     * Returns the current map mode of the MapComponent if the map is already loaded
     *
     * @return the current map mode of the MapComponent if the map is already loaded
     */
    MapMode getMapMode();

    /**
     * This method can be used to run actions, which need an loaded map.
     * You can provide a runnable via this method that will be called after
     * the map was successfully loaded. Additionally you can add multiple
     * runnables, they will be called in the provided order after the map
     * was loaded. If the map is already loaded, the runnable will be
     * evaluated immediatly.
     *
     * @param runnable the runnable which should be executed after loading the map
     */
    void runWhenMapIsLoaded(Runnable runnable);

    /**
     * Adds a MapGeometry to the map
     *
     * @param mapGeometry the MapGeometry to add
     */
    void addMapGeometry(MapGeometry mapGeometry);

    /**
     * Removes a MapGeometry from the map
     *
     * @param mapGeometry the MapGeometry to remove
     */
    void removeMapGeometry(MapGeometry mapGeometry);

    /**
     * @param locationParams
     *
     * @return return null if this is not possible
     */
    MapMarker addMarker(LocationParams locationParams);

    /**
     * @param markerParams
     *
     * @return return null if this is not possible
     */
    MapMarker addMarker(NearbyJourneyParams markerParams);

    /**
     * Removes a map marker with a location object
     *
     * @param location the location which should be removed
     */
    void removeMarker(Location location);

    /**
     * Removes a map marked with a journey object
     *
     * @param journey the journey which should be removed
     */
    void removeMarker(MatchingJourney journey);

    /**
     * Answers for a MapMarker such as addMarker returns; journey markers are the ones added
     * through NearbyJourneyParams and removed by removeMarker(MatchingJourney).
     */
    boolean hasJourneyMarker(MapMarker marker);

    /**
     * Clears this map, removes all shapes, markers, mapGeometries and MapTileOverlays
     */
    void clear();

    /**
     * If the map is already loaded, we set the new configuration immediately. Otherwise,
     * it will be stored and applied automatically when the map has loaded successfully.
     *
     * @param mapConfiguration
     */
    void configure(MapConfiguration mapConfiguration);

    /**
     * The state that runWhenMapIsLoaded and configure branch on: until it turns true they defer
     * their work, and getProjection, getZoomLevel and getMapMode are documented only for a loaded
     * map.
     */
    boolean isMapLoaded();

    /**
     * @param newLayer the layer, which should be added
     */
    void addLayer(TileUrlProvider newLayer);

    /**
     * @param toBeDeletedLayer the layer, which should be removed
     */
    void removeLayer(TileUrlProvider toBeDeletedLayer);

    /**
     * Takes the same TileUrlProvider type as addLayer and removeLayer; clear also drops all tile
     * overlays.
     */
    void updateLayer(TileUrlProvider updatedLayer);

    /**
     * Lets a caller test for a MapData before passing it to addMapData or removeMapData.
     */
    boolean hasMapData(MapData mapData);

    void addMapData(MapData mapData);

    void removeMapData(MapData mapData);

    void addShape(MapShape mapShape);

    void removeShape(MapShape shape);

    /**
     * Set this to true if the map should block all camera interactions and the detectors below.
     * This can be used if another layer should handle interactions and setting this to true will make sure
     * that the map cannot receive touch events
     *
     * @param blockingCameraInteraction whether or not the camera should be updated based on touch events
     */
    void setBlockingCameraInteraction(boolean blockingCameraInteraction);

    boolean isBlockingCameraInteraction();

    /**
     * Sets the maximum zoom level to a static(!) value and discards the server configuration.
     * This has to be done before configure() is called
     */
    void setMaxZoomLevel(float zoomLevel);

    /**
     * Sets the minimum zoom level to a static(!) value and discards the server configuration.
     * This has to be done before configure() is called
     */
    void setMinZoomLevel(float zoomLevel);

    /**
     * Sets the initial bounding box to a static(!) value and discards the server configuration.
     * This has to be done before configure() is called
     */
    void setInitialBoundingBox(GeoRect initialBoundingBox);


    /**
     * The ARG_TILT_ENABLED bundle argument names the same setting, and isTiltEnabled reads it
     * back.
     */
    void setTiltEnabled(boolean active);

    boolean isTiltEnabled();

    /**
     * Rotation mirrors tilt: ARG_ROTATION_ENABLED names the bundle argument and isRotationEnabled
     * reads the value back.
     */
    void setRotationEnabled(boolean active);

    boolean isRotationEnabled();

    void setMyLocationEnabled(boolean active);

    void setMapMode(MapMode mapMode);

    void setBearingUpdateMode(BearingUpdateMode bearingUpdateMode);

    /**
     * Returns Location objects, the type removeMarker(Location) takes, so an entry from this list
     * can be passed there.
     */
    List<Location> getAddedLocations();

    /**
     * Takes four int insets in left, top, right, bottom order.
     */
    void setPadding(int left, int top, int right, int bottom);

    /**
     * Turns float screen coordinates into a GeoPoint. toPixels goes the other way into an integer
     * Point, and takes a Point argument besides the GeoPoint.
     */
    GeoPoint fromPixels(float x, float y);

    Point toPixels(GeoPoint geoPoint, Point point);

    /**
     * Sets the global configuration maximum boudning box to a presentable area.
     */
    void setMaxBoundingBox(GeoRect maxBoundingBox);

    void setIndoorEnabled(boolean enabled);

    void setAlternateMyLocationIcon(int drawable, int contentDescription);

    void setMapCallback(MapEventCallback callback);
}
