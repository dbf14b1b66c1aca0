/*
 * Frame around a map that draws a center marker over its children while expanding is enabled. It
 * feeds intercepted touches to a MapGestureHandler without taking them from the children. The
 * layout registers for the handler's state and scroll callbacks, which re-show the marker and set
 * dragging. dispatchDraw then picks the normal or selected marker from the handler state and that
 * flag. Setters for the flags and pixel offsets invalidate so the marker is redrawn.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import de.talnolor.android.R;
import de.talnolor.map.viewmodel.MapViewModel;

import talnolor.DrawableUtils;
import talnolor.MapGestureHandler;

public class RequestScreenMapInputLayout extends FrameLayout implements MapGestureHandler.OnStateChangeListener, MapGestureHandler.OnScrollListener {
    public boolean hideCenterMarker = false;
    public boolean disableCenterMarker = false;
    public boolean expandingEnabled;

    public boolean dragging = false;

    public MapGestureHandler mapGestures;
    public Drawable selectedMarker;
    public Drawable normalMarker;

    public int markerOffsetVertical;
    public int markerOffsetHorizontal;

    public RequestScreenMapInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        expandingEnabled = false;

        // Map gestures
        mapGestures = new MapGestureHandler(getContext());
        mapGestures.stateListeners.add(this);
        mapGestures.scrollListeners.add(this);

        // Markers
        selectedMarker = DrawableUtils.getDrawable(getContext(), R.drawable.haf_map_center_selector_selected);
        normalMarker = DrawableUtils.getDrawable(getContext(), R.drawable.haf_map_center_selector_normal);
    }

    @Override
    public final void onStateChanged(int newState) {
        // A new state of 1 re-shows a hidden marker. postInvalidate may be called from any thread.
        if (newState == 1) {
            hideCenterMarker = false;
        }
        postInvalidate();
    }

    @Override
    public final void onScroll(float absX, float absY, int source) {
        // Only scrolls from source 1 set dragging, which switches dispatchDraw to the normal
        // marker.
        if (source == 1) {
            dragging = true;
            setHideCenterMarker(false);
            invalidate();
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Children draw first so the marker ends up on top of them.
        super.dispatchDraw(canvas);
        if (expandingEnabled && !hideCenterMarker && !disableCenterMarker) {
            // The selected marker is used only while the handler state is not 1 and no drag has
            // been seen; otherwise the normal one is drawn.
            Drawable marker = mapGestures.state != 1 && !dragging ? selectedMarker : normalMarker;
            final int halfMarkerWidth = marker.getIntrinsicWidth() / 2;
            final int halfMarkerHeight = marker.getIntrinsicHeight() / 2;
            final int center_x = canvas.getWidth() / 2;
            final int center_y = canvas.getHeight() / 2;

            // Centers the marker on the canvas, shifted by the offsets. Example: a 40 by 60 marker
            // on a 1000 by 800 canvas with zero offsets gets bounds 480, 370, 520, 430. A vertical
            // offset of -30 moves the top and bottom to 340 and 400.
            marker.setBounds(center_x - halfMarkerWidth + markerOffsetHorizontal, center_y - halfMarkerHeight + markerOffsetVertical, center_x + halfMarkerWidth + markerOffsetHorizontal, center_y + halfMarkerHeight + markerOffsetVertical);
            marker.draw(canvas);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (expandingEnabled) {
            // The handler sees every touch, but returning false leaves the events with the
            // children, so they still receive them.
            mapGestures.onTouch(this, event);
            return false;
        }

        return super.onInterceptTouchEvent(event);
    }

    public void setDisableCenterMarker(boolean disableCenterMarker) {
        this.disableCenterMarker = disableCenterMarker;
        invalidate();
    }

    public void setExpandingEnabled(boolean enabled) {
        if (this.expandingEnabled != enabled) {
            this.expandingEnabled = enabled;
            invalidate();
        }
    }

    public void setHideCenterMarker(boolean hide) {
        this.hideCenterMarker = hide;
        invalidate();
    }

    public void setMapViewModel(MapViewModel mapViewModel) {
        this.mapGestures.mapViewModel = mapViewModel;
    }

    public void setMarkerOffsetHorizontal(int offset) {
        // Skips the redraw when the offset is unchanged.
        if (markerOffsetHorizontal == offset) return;
        markerOffsetHorizontal = offset;
        invalidate();
    }

    public void setMarkerOffsetVertical(int offset) {
        if (markerOffsetVertical == offset) return;
        markerOffsetVertical = offset;
        invalidate();
    }
}
