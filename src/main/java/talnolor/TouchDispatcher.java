package talnolor;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location;
import de.talnolor.haconmap.view.MapView;
import de.talnolor.maps.utils.Projection;

/**
 * Finds long presses on the tile map: a single finger that rests for the long-press time without moving beyond the
 * touch slop reports the pressed point to the long-click listener given with the touch.
 */
public final class TouchDispatcher {
    public final MapView mapView;
    private final int touchSlop;
    private float downX;
    private float downY;
    private MapLongClickHandler pendingListener;
    private final Runnable longPress = this::reportLongPress;

    public TouchDispatcher(MapView mapView) {
        this.mapView = mapView;
        this.touchSlop = ViewConfiguration.get(mapView.getContext()).getScaledTouchSlop();
    }

    public void dispatch(MotionEvent event, MapLongClickHandler listener) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancel();
                if (listener != null) {
                    downX = event.getX();
                    downY = event.getY();
                    pendingListener = listener;
                    mapView.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pendingListener != null && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    cancel();
                }
                break;
            default:
                // A second finger, lifting the finger or a cancelled touch ends the long press.
                cancel();
                break;
        }
    }

    private void cancel() {
        mapView.removeCallbacks(longPress);
        pendingListener = null;
    }

    private void reportLongPress() {
        MapLongClickHandler listener = pendingListener;
        pendingListener = null;
        if (listener == null) {
            return;
        }
        GeoPoint point = Projection.DefaultImpls.fromPixels(mapView.projection, downX, downY);
        if (point != null) {
            listener.onMapLongClick(new Location.Builder().setGeoPoint(point).build());
        }
    }
}
