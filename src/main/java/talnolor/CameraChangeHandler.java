package talnolor;

/**
 * Told when the tile map's camera has settled on a new center, zoom level or rotation.
 */
public interface CameraChangeHandler {
    void onCameraChanged(int latitudeE6, int longitudeE6, int zoomLevel, float rotation, boolean moving);
}
