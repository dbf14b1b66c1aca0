package talnolor;

import de.talnolor.haconmap.view.MapView;

/**
 * The state of the tile map's two-finger rotation: whether the touch may turn the map ({@link #enabled}, once the touch
 * is known to be a turn) and whether the next move only starts the turn ({@link #ignoreNext}); the map applies the
 * turns to {@link #mapState}.
 */
public final class RotateListener implements CheckableView.ToggleListener {
    public final MapView mapView;
    public final MapHelper mapState;
    public boolean enabled;
    public boolean ignoreNext;

    public RotateListener(MapView mapView, MapHelper mapState) {
        this.mapView = mapView;
        this.mapState = mapState;
    }
}
