package talnolor;

import de.talnolor.haconmap.view.MapView;

/**
 * Marks {@link #tapped} as the map's selected item and every other item as not selected (a tap beside all items
 * passes null and so clears the selection), then has the map drawn again.
 */
public final class OverlayTapTask implements Runnable {
    public final MapOverlays overlays;
    public final MapView mapView;
    public final MapItemKey tapped;

    public OverlayTapTask(MapOverlays overlays, MapView mapView, MapItemKey tapped) {
        this.overlays = overlays;
        this.mapView = mapView;
        this.tapped = tapped;
    }

    @Override
    public void run() {
        for (MapItemKey item : overlays) {
            item.selected = item == tapped;
        }
        mapView.postInvalidate();
    }
}
