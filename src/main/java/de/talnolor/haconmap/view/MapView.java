/*
 * A ViewGroup that shows a tiled map with overlays and turns touch, trackball and key input into
 * scrolling, zooming and rotation. The scroll offset and zoom level together are the camera.
 * scrollTo clamps the offset, recomputes visibleBounds and center, and raises cameraChangePending.
 * notifyCameraChange reports that state once no touch or fling is running. animateTo starts a
 * Scroller for the pan and a zoom animation whose onAnimationEnd commits targetZoom. onDraw stores
 * the inverse canvas matrix in mapState, and onTouchEvent uses it to map touches when the map is
 * rotated. The constructor must run initialize before any other call, because nearly every method
 * dereferences the helpers it builds.
 */
package de.talnolor.haconmap.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.talnolor.app.MainConfig;
import de.talnolor.data.GeoPoint;
import de.talnolor.maps.MapAnimationCallback;
import de.talnolor.maps.utils.BaseProjection;
import de.talnolor.maps.utils.Projection;
import de.talnolor.utils.AppUtils;

import talnolor.CameraChangeHandler;
import talnolor.CheckableView;
import talnolor.FadeAnimation;
import talnolor.FlagUtils;
import talnolor.MapClickHandler;
import talnolor.MapGestureListener;
import talnolor.MapHelper;
import talnolor.MapItemKey;
import talnolor.MapLongClickHandler;
import talnolor.MapOverlays;
import talnolor.MapTileProvider;
import talnolor.MarkerClickHandler;
import talnolor.OnGeometryClickListener;
import talnolor.RotateListener;
import talnolor.ScaleListener;
import talnolor.TileOverlay2;
import talnolor.TileProvider;
import talnolor.TileSource;
import talnolor.TileStorage;
import talnolor.TouchDispatcher;
import talnolor.TouchHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Its state is kept in public fields, and the helpers built in initialize receive this view, so
 * all of them read and write the same camera, gesture and listener state.
 */
public class MapView extends ViewGroup {
    /**
     * touchMode is set by trackPointers. lastWidth and lastHeight hold the size from the previous
     * layout, so onLayout can tell how much the view grew or shrank.
     */
    public int touchMode, lastHeight, lastWidth;
    /**
     * scrollTo rebuilds visibleBounds as a view-sized rectangle centred on the scroll offset.
     * MapProjection.fillBounds creates a (0, 0, width, height) rectangle if it is still null.
     */
    public Rect visibleBounds;
    /**
     * This is the committed zoom level. While a zoom animation runs, getEffectiveZoom(true)
     * returns targetZoom instead.
     */
    public int zoomLevel = 0;
    /**
     * Stays null until the first scrollTo, which sets it to the geo point under the view centre.
     * getCenter hands out copies.
     */
    public GeoPoint center;
    /**
     * cameraChangePending is raised by scrollTo and by the end of a rotation, and
     * notifyCameraChange lowers it. touchInProgress runs from ACTION_DOWN until endTouch and holds
     * back camera reports meanwhile. onDraw clears needsRedraw.
     */
    public boolean multiTouch = false, cameraChangePending, rotationEnabled = false, needsRedraw, touchInProgress;
    public MapOverlays overlayManager;
    public MapHelper mapState;
    public MapProjection projection;
    public TileOverlay2 tileOverlay;
    /**
     * The last clamped scroll position. scrollTo compares against it to force an invalidate when
     * the position does not move.
     */
    public int offsetX = 0, offsetY = 0;
    /**
     * Together with lastReportedZoom and lastReportedRotation, this lets notifyCameraChange skip
     * reports that repeat the previous camera.
     */
    public GeoPoint lastReportedPoint;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    public Scroller scroller;
    public FadeAnimation zoomAnimation;
    public TouchDispatcher touchDispatcher;
    public TileProvider tileProvider;
    public RotateListener rotateListener;
    public CheckableView rotationDetector;
    public MapAnimationCallback animationCallback;
    public CameraChangeHandler cameraChangeListener;
    public OnGeometryClickListener geometryClickListener;
    public MapClickHandler mapClickListener;
    public MapLongClickHandler longClickListener;
    public MarkerClickHandler markerClickListener;
    /**
     * Time the last touch ended. notifyCameraChange flags a report as moving if it falls within
     * 300 ms of this.
     */
    public long lastTouchTime = 0L;
    /**
     * Reset value is 3. onTouchEvent replaces it with touchHistory.mode only while it still
     * matches 3 and the history's mode does not, so one mode holds from then until endTouch.
     */
    public int gestureMode = 3;

    public MapView(@NonNull Context context) {
        super(context);
        initialize(context);
    }

    /**
     * Builds a new event with every pointer's coordinates shifted by (dx, dy), copying pointer
     * properties and all other event fields, and leaves the input event untouched. Example: the
     * view's top moved down 40 px since ACTION_DOWN, so dy = 40 and a finger reported at y = 100
     * becomes y = 140, its position in the frame the gesture started in.
     */
    public static MotionEvent offsetEvent(MotionEvent event, int dx, int dy) {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[event.getPointerCount()];
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[event.getPointerCount()];
        for (int i = 0; i < event.getPointerCount(); i++) {
            MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
            event.getPointerCoords(i, c);
            c.x += dx;
            c.y += dy;
            properties[i] = new MotionEvent.PointerProperties();
            event.getPointerProperties(i, properties[i]);
            coords[i] = c;
        }
        return MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(),
                event.getPointerCount(), properties, coords, event.getMetaState(), event.getButtonState(),
                event.getXPrecision(), event.getYPrecision(), event.getDeviceId(), event.getEdgeFlags(),
                event.getSource(), event.getFlags());
    }

    /**
     * Clamps the request to [getMinZoom, getMaxZoom], e.g. 20 with a range of 2..18 becomes 18,
     * and stores it. With fromPoint false only the level changes and the scroll offset stays as it
     * is. Both paths return the clamped level.
     */
    public final int setZoomLevel(int zoomLevel, boolean fromPoint) {
        // Bound the requested level
        int min = Math.max(getMinZoom(), Math.min(getMaxZoom(), zoomLevel));
        int old = this.zoomLevel;
        this.zoomLevel = min;
        // Retain the center
        if (!fromPoint)
            return min;
        // Zooming in: takes the geo point at the view centre at the old level, converts it to
        // absolute pixels at the new level and scrolls there, falling back to (0, 0) if no point
        // is found.
        if (min > old) { // zoomin
            GeoPoint center = projection.toGeoPoint(getWidth() / 2, getHeight() / 2, old);
            if (center == null)
                center = new GeoPoint(0, 0);
            Point scrollCenter = projection.toAbsolutePixels(center, null, min);
            scrollTo(scrollCenter.x, scrollCenter.y);
        } else if (min < old) { // zoomout
            int x = getScrollX() >> (old - min);
            int y = getScrollY() >> (old - min);
            scrollTo(x, y);
        }
        return this.zoomLevel;
    }

    /**
     * The framework calls this while drawing. As long as the Scroller reports a running animation,
     * its current position goes through scrollTo, which clamps it, updates the centre and may fire
     * the animation callback.
     */
    @Override
    public final void computeScroll() {
        if (scroller.computeScrollOffset())
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
    }

    /**
     * The order matters. The projection and scroller must exist before MapHelper. The provider
     * must exist before the tile overlay, which in turn feeds MapOverlays. The gesture helpers
     * need mapState.
     */
    public final void initialize(@NonNull Context context) {
        // Initialize projection
        projection = new MapProjection(getContext(), this);

        // Initialize scroller
        scroller = new Scroller(context);
        // MapState
        mapState = new MapHelper(this, scroller);
        // Initialize cache and tile providers
        TileStorage cache = new TileStorage(context);
        tileProvider = new MapTileProvider(context, cache, this);
        // Enables the three tile source modules on the provider: filesystem, zip file and
        // download.
        tileProvider.activateModule(TileProvider.TileSourceType.FILESYSTEM);
        tileProvider.activateModule(TileProvider.TileSourceType.ZIPFILE);
        tileProvider.activateModule(TileProvider.TileSourceType.DOWNLOAD);
        tileOverlay = new TileOverlay2(tileProvider, mapState);
        // Initialize overlays
        overlayManager = new MapOverlays(tileOverlay);
        // Initialize gesture listener
        MapGestureListener listener = new MapGestureListener(this, mapState);
        gestureDetector = new GestureDetector(context, listener);
        // Initialize scale listener
        ScaleListener scaleListener = new ScaleListener(this, mapState);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
        // Rotation listener
        rotateListener = new RotateListener(this, mapState);
        rotationDetector = new CheckableView(context, rotateListener);
        // Touch Dispatcher
        touchDispatcher = new TouchDispatcher(this);
        // Touch history
        touchHistory = new TouchHistory();
        // Zoom animation
        zoomAnimation = new FadeAnimation();
        // The zoom animation length comes from the TILES_ANIMATION_DURATION config key, with 500
        // as the default.
        zoomAnimation.setDuration(MainConfig.mainInstance.getInt("TILES_ANIMATION_DURATION", 500));

        // Don't skip draw
        setWillNotDraw(false);
    }

    /**
     * Returns false at the maximum zoom, and also when a running animation already targets it.
     * Example: max 18, zoomLevel 17, animating to 18 gives false, so animateTo cannot stack
     * another step.
     */
    public final boolean canAnimateZoom() {
        int maxZoom = getMaxZoom();
        if (zoomLevel >= maxZoom)
            return false;
        return !(zoomAnimating.get() && targetZoom.get() >= maxZoom);
    }

    /**
     * The switch runs once per pointer in the event, so each update repeats pointerCount times.
     * Example: an ACTION_POINTER_DOWN carrying 2 pointers adds 2, so touchMode becomes 2 and
     * multiTouch becomes true. An ACTION_POINTER_UP with 2 pointers subtracts 2.
     */
    public final boolean trackPointers(MotionEvent event) {
        // reset touch mode after reaching zero pointers
        for (int i = 0; i < event.getPointerCount(); i++) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchMode = 0;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    touchMode++;
                    multiTouch = touchMode > 1;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    touchMode--;
                    break;
                case MotionEvent.ACTION_UP:
                    // The final lift of a multi-touch gesture returns true when no zoom animation
                    // is running, and onTouchEvent ORs that into its result so the event counts as
                    // handled.
                    if (!zoomAnimating.get() && multiTouch) {
                        touchMode = 0;
                        multiTouch = false;
                        return true; // skip this event;
                    }
                    touchMode = 0;
                    multiTouch = false;
                    break;
            }
        }
        return false;
    }

    /**
     * Always starts a scroll from the current offset to the point's absolute pixels at the
     * effective zoom, meaning the target level if an animation is already running. Returns true
     * only when it also starts a zoom animation. That happens if the requested level differs from
     * the effective one, canAnimateZoom allows it and no animation runs. The level is capped at
     * getMaxZoom, but only setZoomLevel applies the minimum.
     */
    public final boolean animateTo(GeoPoint center, int targetZoom, MapAnimationCallback callback) {
        boolean animationStarted = false;

        int scrollX = getScrollX(), scrollY = getScrollY();
        Point point = projection.toAbsolutePixels(center, null, getEffectiveZoom(true));
        int destX = point.x, destY = point.y;

        // The callback is one-shot. scrollTo calls it once the scroller has finished and then
        // clears it.
        setMapAnimationCallback(callback);
        // Start the scrolling
        mapState.scroller.startScroll(scrollX, scrollY, destX - scrollX, destY - scrollY);
        // Ensure redraw
        postInvalidate();
        if (targetZoom != getEffectiveZoom(true) && canAnimateZoom() && !zoomAnimating.get()) {
            this.targetZoom.set(Math.min(getMaxZoom(), targetZoom));
            zoomAnimating.set(true);
            startAnimation(zoomAnimation);
            animationStarted = true;
        }

        return animationStarted;
    }

    @Override
    public final LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Returns without clearing the flag while a touch is in progress or the scroller still runs,
     * so the change is reported once both end. The reported zoom is always the committed level.
     */
    public final void notifyCameraChange() {
        if (!cameraChangePending || touchInProgress || !scroller.isFinished())
            return;
        GeoPoint center = getCenter();
        // moving is true when the last touch ended less than 300 ms ago, e.g. for a settle right
        // after a drag.
        boolean moving = (System.currentTimeMillis() - lastTouchTime) < 300;
        if (cameraChangeListener != null && center != null) {
            int zoom = getEffectiveZoom(false);
            float rotation = mapState.rotation;
            // The listener fires only if the centre, zoom or rotation differs from the last
            // report. The stored values are updated either way.
            if (lastReportedPoint == null
                    || !lastReportedPoint.equals(center) || (lastReportedZoom != zoom) || (lastReportedRotation != rotation)) {
                cameraChangeListener.onCameraChanged(center.getLatitudeE6(), center.getLongitudeE6(), zoom, rotation,
                        moving);
            }
            lastReportedPoint = center;
            lastReportedZoom = zoom;
            lastReportedRotation = rotation;
        }
        // The flag is cleared even when there is no listener or no centre yet, so those changes
        // are never reported later.
        cameraChangePending = false;
    }

    /**
     * Returns a copy of the current center location of the map, or {@code null} if it is not known yet.
     *
     * @return a newly created {@link GeoPoint} representing the current center location.
     */
    public final GeoPoint getCenter() {
        return (center == null) ? null : new GeoPoint(center.getLatitudeE6(), center.getLongitudeE6());
    }

    /**
     * Starts from the base provider's maximum. Only when the base overlay is hidden does it lower
     * this to the smallest maximum among TileOverlay2 entries in the manager. Example: base 19
     * with overlays at 17 and 18 gives 17.
     */
    public final int getMaxZoom() {
        int zoom = tileOverlay.provider.getMaximumZoomLevel();
        if (!tileOverlay.visible)
            for (MapItemKey key : overlayManager)
                if (key instanceof TileOverlay2) {
                    TileOverlay2 overlay = (TileOverlay2) key;
                    if (overlay.provider.getMaximumZoomLevel() < zoom)
                        zoom = overlay.provider.getMaximumZoomLevel();
                }
        return zoom;
    }

    /**
     * Mirror of getMaxZoom: with the base overlay hidden, the largest minimum among tile overlays
     * wins. Example: base 0 with overlays at 3 and 5 gives 5.
     */
    public final int getMinZoom() {
        int zoom = tileOverlay.provider.getMinimumZoomLevel();
        if (!tileOverlay.visible)
            for (MapItemKey key : overlayManager)
                if (key instanceof TileOverlay2) {
                    TileOverlay2 overlay = (TileOverlay2) key;
                    if (overlay.provider.getMinimumZoomLevel() > zoom)
                        zoom = overlay.provider.getMinimumZoomLevel();
                }
        return zoom;
    }

    /**
     * Runs when the zoom animation started by animateTo ends. The scale and pivot that onDraw
     * applies go back to identity first. setZoomLevel with fromPoint true then commits targetZoom
     * and re-centres the scroll on the same geo point.
     */
    @Override
    public final void onAnimationEnd() {
        // Finished animation

        zoomAnimating.set(false);

        // reset map matrix
        mapState.scale = 1f;
        mapState.pivotX = 0;
        mapState.pivotY = 0;

        clearAnimation();

        setZoomLevel(targetZoom.get(), true);

        super.onAnimationEnd();
    }

    @Override
    public final void onAnimationStart() {
        // Also set in animateTo before startAnimation, so the flag holds even before the framework
        // calls this.
        zoomAnimating.set(true);
        super.onAnimationStart();
    }

    /**
     * The base overlay is notified first, then every overlay in the manager, each before the super
     * call. onDetachedFromWindow uses the same order.
     */
    @Override
    public final void onAttachedToWindow() {
        MapOverlays overlays = overlayManager;
        TileOverlay2 baseOverlay = overlays.tileOverlay;
        if (baseOverlay != null) {
            baseOverlay.onAttached();
        }
        for (MapItemKey key : overlays.getOverlays()) {
            key.onAttached();
        }
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        MapOverlays overlays = overlayManager;
        TileOverlay2 baseOverlay = overlays.tileOverlay;
        if (baseOverlay != null) {
            baseOverlay.onDetached();
        }
        for (MapItemKey key : overlays.getOverlays()) {
            key.onDetached();
        }
        Thread t = new Thread(System::gc); // Call GC
        t.start();
        super.onDetachedFromWindow();
    }

    /**
     * With a positive width and height, the content draws in two frames. Tile overlays draw with
     * the origin moved to the view centre and no scale or rotation. Every other overlay draws
     * after the scale about (pivotX, pivotY) and the rotation about pivot.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // always fill with the background color before drawing anything
        canvas.drawColor(backgroundColor);
        int width = getWidth();
        int height = getHeight();
        if (width > 0 && height > 0) {
            MapOverlays overlays = overlayManager;
            // Save actual canvas state
            int saveCanvas = canvas.save();
            canvas.translate(width / 2, height / 2);
            TileOverlay2 baseOverlay = overlays.tileOverlay;
            if (baseOverlay != null && baseOverlay.visible) {
                baseOverlay.draw(canvas, this);
            }
            // Sorting a copy keeps the manager's own list order untouched while drawing by the
            // comparator's order.
            ArrayList<MapItemKey> sorted = new ArrayList<>(overlays.overlays);
            Collections.sort(sorted, overlays.comparator);
            // Tile overlays are drawn before scale and rotation are applied
            for (MapItemKey key : sorted) {
                if (key.visible && key instanceof TileOverlay2) {
                    key.draw(canvas, this);
                }
            }
            canvas.scale(mapState.scale, mapState.scale, mapState.pivotX, mapState.pivotY);
            Point pivot = mapState.pivot;
            if (pivot != null) {
                canvas.rotate(mapState.rotation, pivot.x, pivot.y);
            }
            canvas.translate(-width / 2, -height / 2);
            canvas.translate(getScrollX(), getScrollY());
            // Keeps the inverse of the final transform. onTouchEvent applies it to map screen
            // touches into the rotated map's frame.
            canvas.getMatrix().invert(mapState.matrix);
            // Draw the content
            for (MapItemKey key : sorted) {
                if (key.visible && !(key instanceof TileOverlay2)) {
                    key.draw(canvas, this);
                }
            }
            // A second full pass, so every foreground layer lands above the main content of all
            // overlays, whatever their sort order.
            for (MapItemKey key : sorted) {
                if (key.visible && !(key instanceof TileOverlay2)) {
                    key.drawForeground(canvas, this);
                }
            }
            canvas.restoreToCount(saveCanvas);
        }

        // Finally Restore the canvas
        canvas.restore();
        needsRedraw = false;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every overlay sees the key, and their results are ignored. The return value is always
        // the superclass's.
        for (MapItemKey key : overlayManager.getOverlays()) {
            key.onKeyDown(keyCode, event, this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        for (MapItemKey key : overlayManager.getOverlays()) {
            key.onKeyUp(keyCode, event, this);
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * When the size changes and a centre exists, the view scrolls by half the size change.
     * Example: width 1080 to 720 gives deltaWidth 360 and scrollBy(-180, …). The last size is
     * recorded on every layout.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            int width = getWidth();
            int height = getHeight();
            // Calc delta;
            int deltaWidth = lastWidth - width;
            int deltaHeight = lastHeight - height;
            // scroll to change center
            if (center != null && (width != lastWidth || height != lastHeight)) {
                scrollBy(-deltaWidth / 2, -deltaHeight / 2);
            }
        }
        lastHeight = getHeight();
        lastWidth = getWidth();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes as given, whatever the measure mode.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Tells mapState that the scroll, and with it the drawing matrix, has changed.
        mapState.matrixChanged = true;
    }

    /**
     * The view's left and top at ACTION_DOWN. onTouchEvent reads it on every event, so the first
     * event a touch delivers must be ACTION_DOWN.
     */
    public Point touchOrigin;
    public TouchHistory touchHistory;

    @Override
    public final boolean onTouchEvent(@NonNull MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) { //get the first touched screen
            touchOrigin = new Point(getLeft(), getTop());
            touchInProgress = true;
        }

        // If the view was moved during the gesture, the event is shifted back into the frame the
        // gesture started in, using offsetEvent.
        if (touchOrigin.y != getTop() || touchOrigin.x != getLeft()) {
            ev = offsetEvent(ev, getLeft() - touchOrigin.x, getTop() - touchOrigin.y);
        }

        touchHistory.add(ev);
        int chosenMode = touchHistory.mode;
        // The history can settle on a mode only while gestureMode is still at its reset value.
        // After that, the mode stays fixed until the touch ends.
        if (!FlagUtils.matches(chosenMode, 3) && FlagUtils.matches(gestureMode, 3)) {
            gestureMode = chosenMode;
        }

        // Rotation detection is done inline. rotateListener only applies rotation while
        // gestureMode matches flag 2, but the detector state is updated regardless.
        if (rotationEnabled) {
            rotateListener.enabled = FlagUtils.matches(gestureMode, 2);
            // Feed the rotation gesture detector
            CheckableView detector = rotationDetector;
            int action = ev.getAction() & MotionEvent.ACTION_MASK;
            if (!detector.inProgress) {
                // A second finger starts a fresh attempt. Old events are recycled and the gesture
                // begins only if the detector does not judge it sloppy. ignoreNext is set so the
                // first move does not apply a jump.
                if (action == MotionEvent.ACTION_POINTER_DOWN) {
                    if (detector.previousEvent != null) {
                        detector.previousEvent.recycle();
                        detector.previousEvent = null;
                    }
                    if (detector.currentEvent != null) {
                        detector.currentEvent.recycle();
                        detector.currentEvent = null;
                    }
                    detector.inProgress = false;
                    detector.sloppyGesture = false;
                    detector.previousEvent = MotionEvent.obtain(ev);
                    detector.updateState(ev);
                    detector.sloppyGesture = detector.isSloppyGesture(ev);
                    if (!detector.sloppyGesture) {
                        ((RotateListener) detector.listener).ignoreNext = true;
                        detector.inProgress = true;
                    }
                } else if (action == MotionEvent.ACTION_MOVE && detector.sloppyGesture) {
                    detector.sloppyGesture = detector.isSloppyGesture(ev);
                    if (!detector.sloppyGesture) {
                        ((RotateListener) detector.listener).ignoreNext = true;
                        detector.inProgress = true;
                    }
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                detector.updateState(ev);
                // Moves apply only while the pressure ratio to the last accepted event stays above
                // 0.67. previousEvent advances only then, so a skipped move is measured against
                // the last accepted one.
                if (detector.currentPressure / detector.previousPressure > 0.67f) {
                    RotateListener listener = (RotateListener) detector.listener;
                    if (listener.enabled) {
                        if (listener.ignoreNext) {
                            // the first move after the gesture started is not applied
                            listener.ignoreNext = false;
                        } else {
                            MapHelper state = listener.mapState;
                            // The angle change of the span vector, in degrees. Example: previous
                            // span (100, 0) is 0°, current (0, 100) is 90°, so delta is -90 and
                            // rotation grows by 90.
                            float delta = (float) ((Math.atan2(detector.previousSpanY, detector.previousSpanX)
                                    - Math.atan2(detector.currentSpanY, detector.currentSpanX)) * 180.0 / Math.PI);
                            state.rotation -= delta;
                            state.matrixChanged = true;
                            listener.mapView.postInvalidate();
                        }
                    }
                    detector.previousEvent.recycle();
                    detector.previousEvent = MotionEvent.obtain(ev);
                }
            } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_POINTER_UP) {
                if (action == MotionEvent.ACTION_POINTER_UP) {
                    detector.updateState(ev);
                }
                if (!detector.sloppyGesture) {
                    RotateListener listener = (RotateListener) detector.listener;
                    MapView view = listener.mapView;
                    view.cameraChangePending = true;
                    view.notifyCameraChange();
                    listener.mapView.postInvalidate();
                }
                if (detector.previousEvent != null) {
                    detector.previousEvent.recycle();
                    detector.previousEvent = null;
                }
                if (detector.currentEvent != null) {
                    detector.currentEvent.recycle();
                    detector.currentEvent = null;
                }
                detector.inProgress = false;
                detector.sloppyGesture = false;
            }
        }

        try {
            // The touch dispatcher gets its own copy, mapped into the rotated frame when rotation
            // is non-zero.
            MotionEvent dispatchEvent = MotionEvent.obtain(ev);
            if (mapState.rotation != 0) {
                dispatchEvent.transform(mapState.matrix);
            }
            touchDispatcher.dispatch(dispatchEvent, longClickListener);

            // Single-pointer events never reach the scale detector. While it reports scaling, the
            // fling and tap detector is skipped.
            if (ev.getPointerCount() != 1)
                scaleDetector.onTouchEvent(ev);
            boolean detectedEvent = scaleDetector.isInProgress();
            if (detectedEvent) {
                multiTouch = false; // disable multi touch during scaling
            } else {
                detectedEvent = gestureDetector.onTouchEvent(ev);
            }

            MotionEvent viewEvent = MotionEvent.obtain(ev);
            if (mapState.rotation != 0) {
                viewEvent.transform(mapState.matrix);
            }
            // The non-short-circuit | makes sure the superclass and trackPointers see every event,
            // which keeps touchMode counting correctly.
            detectedEvent = detectedEvent | super.onTouchEvent(viewEvent) | trackPointers(ev);

            if (isTouchEnd(ev)) {
                endTouch();
                notifyCameraChange();
            }
            return detectedEvent;
        } catch (Exception ignored) {
            // A failed event still ends the touch, with the pointer tracking reset as well.
            if (isTouchEnd(ev)) {
                touchMode = 0;
                multiTouch = false;
                endTouch();
            }
            return false;
        }
    }

    private static boolean isTouchEnd(MotionEvent ev) {
        // getAction() is compared unmasked. ACTION_UP carries no pointer index bits, so this
        // matches only a plain single-pointer up, or a cancel.
        return (ev.getAction() == MotionEvent.ACTION_UP && ev.getPointerCount() == 1) || ev.getAction() == MotionEvent.ACTION_CANCEL;
    }

    /** Clears the touch history and gesture mode, and records lastTouchTime for notifyCameraChange. */
    private void endTouch() {
        touchInProgress = false;
        lastTouchTime = System.currentTimeMillis();
        touchHistory.events.clear();
        touchHistory.mode = 3;
        gestureMode = 3;
    }

    @Override
    public final boolean onTrackballEvent(MotionEvent event) {
        // The first overlay that returns true consumes the event, and the map does not pan.
        for (MapItemKey key : overlayManager.getOverlays()) {
            if (key.onTrackballEvent(event, this)) {
                return true;
            }
        }
        // pan the map by the trackball movement
        int dx = (int) (event.getX() * 25);
        int dy = (int) (event.getY() * 25);
        scrollBy(dx, dy);
        return super.onTrackballEvent(event);
    }

    @Override
    public final void scrollTo(int x, int y) {
        int scrollX = x, scrollY = y;
        // Ensure we won't scroll beyond the limits
        int mapSizeX = Math.abs(getWidth() - Projection.DefaultImpls.getMapSize(projection, zoomLevel));
        int maxX = mapSizeX / 2;
        int mapSizeY = Math.abs(getHeight() - Projection.DefaultImpls.getMapSize(projection, zoomLevel));
        int maxY = mapSizeY / 2;
        if (x < -maxX)
            scrollX = -maxX;
        if (x > maxX)
            scrollX = maxX;
        if (y < -maxY)
            scrollY = -maxY;
        if (y > maxY)
            scrollY = maxY;

        // View.scrollTo does nothing when the position is unchanged, so an explicit invalidate
        // keeps a redraw coming in that case.
        if (scrollX == offsetX && scrollY == offsetY)
            invalidate();
        offsetX = scrollX;
        offsetY = scrollY;
        super.scrollTo(scrollX, scrollY);
        // Update the visible bounds
        visibleBounds = new Rect(scrollX - getWidth() / 2, scrollY - getHeight() / 2,
                scrollX + getWidth() - getWidth() / 2, scrollY + getHeight() - getHeight() / 2);
        // Update the center
        center = projection.toGeoPoint(getWidth() / 2f, getHeight() / 2f, getEffectiveZoom(false));
        // The Scroller marks itself finished on the frame that reaches the final position, so the
        // callback fires once, at the end of an animateTo pan.
        if (animationCallback != null && scroller.isFinished()) {
            animationCallback.animationFinished();
            animationCallback = null;
        }
        cameraChangePending = true;
        notifyCameraChange();
    }

    public void setTileProvider(TileProvider provider) {
        this.tileProvider = provider;
        // A new base overlay is built around the new provider and installed as the manager's base
        // overlay.
        tileOverlay = new TileOverlay2(tileProvider, mapState);
        overlayManager.tileOverlay = tileOverlay;
    }

    /**
     * Detaches the base overlay and every overlay, then calls tileProvider.destroy with the
     * source. It then builds a fresh projection and removes each extra tile overlay from the
     * manager.
     */
    public void setTileSource(TileSource tileSource) {
        MapOverlays overlays = overlayManager;
        TileOverlay2 baseOverlay = overlays.tileOverlay;
        if (baseOverlay != null) {
            baseOverlay.onDetached();
        }
        for (MapItemKey key : overlays.getOverlays()) {
            key.onDetached();
        }
        tileProvider.destroy(tileSource);
        projection = new MapProjection(getContext(), this);
        // drop all additional tile overlays
        MapOverlays currentOverlays = overlayManager;
        for (MapItemKey key : currentOverlays.getOverlays()) {
            if (key instanceof TileOverlay2) {
                currentOverlays.overlays.remove(key);
                key.onRemoved();
            }
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overrides View's version. The colour is stored for onDraw's drawColor instead of
        // becoming a background drawable.
        backgroundColor = color;
        invalidate();
    }

    public void setMapAnimationCallback(@Nullable MapAnimationCallback callback) {
        this.animationCallback = callback;
    }

    public void setOnCameraChangeListener(@Nullable CameraChangeHandler listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnGeometryClickListener(@Nullable OnGeometryClickListener listener) {
        this.geometryClickListener = listener;
    }

    public void setOnMapClickListener(@Nullable MapClickHandler listener) {
        this.mapClickListener = listener;
    }

    public void setOnMapLongClickListener(@Nullable MapLongClickHandler listener) {
        this.longClickListener = listener;
    }

    public void setOnMarkerClickListener(@Nullable MarkerClickHandler listener) {
        this.markerClickListener = listener;
    }

    public void setRotationEnabled(boolean enabled) {
        // This only gates rotation detection in onTouchEvent. Any rotation already in mapState
        // stays in place.
        rotationEnabled = enabled;
    }

    public int lastReportedZoom, backgroundColor = Color.WHITE;
    /**
     * Holds the level the running zoom animation will commit in onAnimationEnd.
     */
    public final AtomicInteger targetZoom = new AtomicInteger();
    public final AtomicBoolean zoomAnimating = new AtomicBoolean(false);
    public float lastReportedRotation;

    /**
     * Example: zoomLevel 12 while animating to 14 returns 14 with preferTarget true and 12
     * otherwise. When no animation runs, both return 12.
     */
    public final int getEffectiveZoom(boolean preferTarget) {
        return (preferTarget && zoomAnimating.get()) ? targetZoom.get() : zoomLevel;
    }

    /**
     * Projection bound to this view. Its tile size is 256 passed through AppUtils.dpToPx, and its
     * zoom and bounds come from the view.
     */
    public final class MapProjection extends BaseProjection {
        public final MapView mapView;

        public MapProjection(Context ctx, MapView mapView) {
            super(AppUtils.dpToPx(ctx, 256f));
            this.mapView = mapView;
        }

        /**
         * Fills the caller's rectangle, or a new one if null, from visibleBounds. Before the first
         * scrollTo that is a (0, 0, width, height) rectangle rather than the centred one scrollTo
         * produces.
         */
        @NonNull
        @Override
        public final Rect fillBounds(@Nullable Rect rect) {
            MapView view = mapView;
            Rect bounds = rect == null ? new Rect() : rect;
            if (view.visibleBounds == null)
                view.visibleBounds = new Rect(0, 0, view.getWidth(), view.getHeight());
            bounds.set(view.visibleBounds);
            return bounds;
        }

        @Override
        public final int getZoomLevel() {
            // Reports the committed level, not the target of a running zoom animation.
            return mapView.getEffectiveZoom(false);
        }
    }
}
