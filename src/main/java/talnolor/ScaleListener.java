package talnolor;

import android.view.ScaleGestureDetector;

import de.talnolor.haconmap.view.MapView;

/**
 * Pinch zoom on the tile map: while the fingers move, the map is drawn scaled about their focus; when they lift, the
 * scale is rounded to whole zoom levels (a doubling is one level) within the map's limits and the map is scrolled so
 * that the point under the focus stays there.
 */
public final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final MapView mapView;
    public final MapHelper mapState;

    public ScaleListener(MapView mapView, MapHelper mapState) {
        this.mapView = mapView;
        this.mapState = mapState;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        mapState.scale = 1f;
        mapState.pivotX = detector.getFocusX() - mapView.getWidth() / 2f;
        mapState.pivotY = detector.getFocusY() - mapView.getHeight() / 2f;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        int zoom = mapView.getEffectiveZoom(false);
        float minScale = (float) Math.pow(2, mapView.getMinZoom() - zoom);
        float maxScale = (float) Math.pow(2, mapView.getMaxZoom() - zoom);
        mapState.scale = Math.max(minScale, Math.min(maxScale, mapState.scale * detector.getScaleFactor()));
        mapState.matrixChanged = true;
        mapView.invalidate();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        int levels = Math.round((float) (Math.log(mapState.scale) / Math.log(2)));
        float focusX = mapView.getScrollX() + mapState.pivotX;
        float focusY = mapView.getScrollY() + mapState.pivotY;
        float pivotX = mapState.pivotX;
        float pivotY = mapState.pivotY;
        mapState.scale = 1f;
        mapState.pivotX = 0;
        mapState.pivotY = 0;
        int oldZoom = mapView.getEffectiveZoom(false);
        int newZoom = mapView.setZoomLevel(oldZoom + levels, false);
        double factor = Math.pow(2, newZoom - oldZoom);
        mapView.scrollTo((int) Math.round(focusX * factor - pivotX), (int) Math.round(focusY * factor - pivotY));
    }
}
