package talnolor;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import de.talnolor.haconmap.view.MapView;

/**
 * One item drawn on the tile map (a tile layer, a geometry, a marker). The map draws the visible items in the order
 * of their {@link #zIndex}, each with {@link #draw} and then, above all of them, {@link #drawForeground}; a tap goes to
 * the clickable item that {@link #hitTest hits} with the highest {@link #getPriority priority}.
 * <p>
 * The hooks an item needs no part of (a foreground, keys, the trackball, being attached) keep the defaults here: no
 * foreground and nothing handled.
 */
public abstract class MapItemKey {
    public boolean visible = true;
    public boolean isClickable;
    public boolean selected;
    public float zIndex;

    public abstract void draw(Canvas canvas, MapView mapView);

    public void drawForeground(Canvas canvas, MapView mapView) {
        // An item has no foreground unless it draws one.
    }

    /** Whether the touch lies on this item as it was last drawn. */
    public boolean hitTest(MotionEvent event, MapView mapView) {
        return false;
    }

    /** Among several hit items the one with the highest priority takes the tap; by default the one drawn on top. */
    public float getPriority() {
        return zIndex;
    }

    public void onAttached() {
        // Items holding no resources need nothing when the map is attached.
    }

    public void onDetached() {
        // Items holding no resources need nothing when the map is detached.
    }

    public void onRemoved() {
        // Items holding no resources need nothing when they leave the map.
    }

    public boolean onKeyDown(int keyCode, KeyEvent event, MapView mapView) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event, MapView mapView) {
        return false;
    }

    public boolean onTrackballEvent(MotionEvent event, MapView mapView) {
        return false;
    }
}
