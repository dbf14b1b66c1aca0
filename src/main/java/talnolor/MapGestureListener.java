/*
 * Turns gestures on a MapView into map actions. A double tap zooms in one level around the tapped
 * point, and scroll and fling pan the map. A confirmed single tap goes to the clickable overlay
 * with the highest priority under the finger, and otherwise to the map click listener. The map
 * rotation in the shared MapHelper is undone first: tap events are transformed by its
 * rotationMatrix, and scroll and fling vectors are rotated by the negated angle. Nearly every
 * handler gets the view through getMapView, so each of them also clears the view's map animation
 * callback.
 */
package talnolor;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location;
import de.talnolor.haconmap.view.MapView;
import de.talnolor.maps.utils.Projection;

import java.util.ArrayList;

public final class MapGestureListener implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
    public final MapView mapView;
    /**
     * Holds the rotation angle, its rotationMatrix and the Scroller that fling drives.
     */
    public final MapHelper mapState;

    public MapGestureListener(MapView mapView, MapHelper mapHelper) {
        this.mapView = mapView;
        this.mapState = mapHelper;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        MapHelper mapHelper = this.mapState;
        boolean rotated = mapHelper.rotation != 0.0f;
        if (rotated) {
            // The event is transformed on a copy, so the caller's event is left unchanged. The
            // copy is recycled once its coordinates have been read.
            motionEvent = MotionEvent.obtain(motionEvent);
            motionEvent.transform(mapHelper.rotationMatrix);
        }
        MapOverlays overlayManager = getMapView().overlayManager;
        getMapView();
        for (MapItemKey mapItemKey : overlayManager.getOverlays()) {
            // overlays do not take part in this gesture
        }
        MapView.MapProjection projection = getMapView().projection;
        // Coordinates are truncated to whole pixels before they are converted to a geo point.
        GeoPoint point = Projection.DefaultImpls.fromPixels(projection, (float) ((int) motionEvent.getX()), (float) ((int) motionEvent.getY()));
        if (rotated) {
            motionEvent.recycle();
        }
        MapView view = this.mapView;
        // Animates to the tapped point at one zoom level above the current effective zoom, for
        // example from 12 to 13.
        return view.animateTo(point, view.getEffectiveZoom(true) + 1, null);
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
        MapOverlays overlayManager = getMapView().overlayManager;
        getMapView();
        for (MapItemKey mapItemKey : overlayManager.getOverlays()) {
            // overlays do not take part in this gesture
        }
        return false;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        // Returning true claims the down event, so the later events of the gesture keep arriving.
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        float[] velocity = {velocityX, velocityY};
        Matrix matrix = new Matrix();
        // Rotating by the negative map angle turns the screen-space velocity into the map's
        // unrotated axes.
        matrix.setRotate(this.mapState.rotation * -1.0f);
        matrix.mapPoints(velocity);
        float rotatedX = velocity[0];
        float rotatedY = velocity[1];
        MapOverlays overlayManager = getMapView().overlayManager;
        getMapView();
        for (MapItemKey mapItemKey : overlayManager.getOverlays()) {
            // overlays do not take part in this gesture
        }
        // Any fling still running is stopped before the new fling starts.
        if (!this.mapState.scroller.isFinished()) {
            this.mapState.scroller.forceFinished(true);
        }
        MapView.MapProjection projection = getMapView().projection;
        int zoom = getMapView().getEffectiveZoom(true);
        int mapSize = Projection.DefaultImpls.getMapSize(projection, zoom);
        Scroller scroller = this.mapState.scroller;
        int scrollX = getMapView().getScrollX();
        int scrollY = getMapView().getScrollY();
        int minimum = -mapSize;
        // The velocity is negated because the scroll position moves opposite to the finger. Both
        // axes are bounded to [-mapSize, mapSize], for example [-1024, 1024] for a map that is
        // 1024 pixels wide at the current zoom.
        scroller.fling(scrollX, scrollY, (int) (-rotatedX), (int) (-rotatedY), minimum, mapSize, minimum, mapSize);
        getMapView().postInvalidate();
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        MapOverlays overlayManager = getMapView().overlayManager;
        getMapView();
        for (MapItemKey mapItemKey : overlayManager.getOverlays()) {
            // overlays do not take part in this gesture
        }
    }

    @Override
    public final boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        float[] distance = {distanceX, distanceY};
        Matrix matrix = new Matrix();
        matrix.setRotate(this.mapState.rotation * -1.0f);
        matrix.mapPoints(distance);
        float rotatedX = distance[0];
        float rotatedY = distance[1];
        MapOverlays overlayManager = getMapView().overlayManager;
        getMapView();
        for (MapItemKey mapItemKey : overlayManager.getOverlays()) {
            // overlays do not take part in this gesture
        }
        // The distance is truncated on each event, so fractional pixels are dropped instead of
        // being carried over.
        getMapView().scrollBy((int) rotatedX, (int) rotatedY);
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
        MapOverlays overlayManager = getMapView().overlayManager;
        getMapView();
        for (MapItemKey mapItemKey : overlayManager.getOverlays()) {
            // overlays do not take part in this gesture
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        MapView view = this.mapView;
        // When the recorded touch origin differs from the view's top-left corner, the event is
        // shifted by that difference before it is hit-tested.
        if (!(view.touchOrigin.y == view.getTop() && view.touchOrigin.x == view.getLeft())) {
            motionEvent = MapView.offsetEvent(motionEvent, view.touchOrigin.x - view.getLeft(), view.touchOrigin.y - view.getTop());
        }
        MapHelper mapHelper = this.mapState;
        boolean rotated = mapHelper.rotation != 0.0f;
        if (rotated) {
            motionEvent = MotionEvent.obtain(motionEvent);
            motionEvent.transform(mapHelper.rotationMatrix);
        }
        MapOverlays overlayManager = getMapView().overlayManager;
        MapView tappedView = getMapView();
        // Starting from negative infinity lets an overlay of any priority win.
        // When priorities are equal, the earlier overlay is kept.
        float f = Float.NEGATIVE_INFINITY;
        MapItemKey mapItemKey = null;
        for (MapItemKey candidate : overlayManager.getOverlays()) {
            if (candidate.isClickable && candidate.hitTest(motionEvent, tappedView) && candidate.getPriority() > f) {
                f = candidate.getPriority();
                mapItemKey = candidate;
            }
        }
        // A tap on an overlay counts as handled even when no matching listener is set.
        boolean handled = true;
        if (mapItemKey != null) {
            // Geometry overlays report to the geometry listener, and every other overlay reports
            // to the marker listener.
            if (mapItemKey instanceof GeometryOverlay) {
                OnGeometryClickListener geometryClickListener = tappedView.geometryClickListener;
                if (geometryClickListener != null) {
                    geometryClickListener.onGeometryClick((GeometryOverlay) mapItemKey);
                }
            } else {
                MarkerClickHandler markerClickListener = tappedView.markerClickListener;
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(mapItemKey);
                }
            }
            if (rotated) {
                motionEvent.recycle();
            }
            return true;
        }
        MapView.MapProjection projection = getMapView().projection;
        GeoPoint point = Projection.DefaultImpls.fromPixels(projection, (float) ((int) motionEvent.getX()), (float) ((int) motionEvent.getY()));
        if (rotated) {
            motionEvent.recycle();
        }
        MapView clickedView = getMapView();
        MapClickHandler mapClickListener = clickedView.mapClickListener;
        if (mapClickListener != null) {
            // The map listener gets a Location built from the geo point that was tapped.
            Location location = new Location.Builder().setGeoPoint(point).build();
            mapClickListener.onMapClick(location);
            MapOverlays clickedOverlays = clickedView.overlayManager;
            // Starts a new thread that runs OverlayTapTask with the view's overlays.
            new Thread(new OverlayTapTask(clickedOverlays, clickedView, null)).start();
        } else {
            // The method returns false only when no overlay was hit and no map click listener is
            // set.
            handled = false;
        }
        return handled;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        // Single taps are acted on in onSingleTapConfirmed, which fires only once a double tap has
        // been ruled out.
        return false;
    }

    /**
     * Clears the view's map animation callback as a side effect each time it is called.
     */
    public final MapView getMapView() {
        this.mapView.setMapAnimationCallback(null);
        return this.mapView;
    }
}
