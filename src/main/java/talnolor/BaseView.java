package talnolor;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Follows a two-finger gesture between two events: the vector between the fingers before ({@link #previousSpanX},
 * {@link #previousSpanY}) and now ({@link #currentSpanX}, {@link #currentSpanY}) and the pressure of the acting
 * finger. A gesture is sloppy while a finger lies within the edge slop of the screen, where touches are unreliable.
 */
public abstract class BaseView {
    public final Context context;
    public final float edgeSlop;
    public boolean inProgress;
    public boolean sloppyGesture;
    public MotionEvent previousEvent;
    public MotionEvent currentEvent;
    public float previousPressure;
    public float currentPressure;
    public float previousSpanX;
    public float previousSpanY;
    public float currentSpanX;
    public float currentSpanY;

    public BaseView(Context context) {
        this.context = context;
        this.edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    public void updateState(MotionEvent event) {
        if (currentEvent != null) {
            currentEvent.recycle();
        }
        currentEvent = MotionEvent.obtain(event);
        MotionEvent previous = previousEvent;
        if (previous == null || previous.getPointerCount() < 2 || event.getPointerCount() < 2) {
            return;
        }
        previousSpanX = previous.getX(1) - previous.getX(0);
        previousSpanY = previous.getY(1) - previous.getY(0);
        currentSpanX = event.getX(1) - event.getX(0);
        currentSpanY = event.getY(1) - event.getY(0);
        previousPressure = previous.getPressure(previous.getActionIndex());
        currentPressure = event.getPressure(event.getActionIndex());
    }

    public boolean isSloppyGesture(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return true;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float right = metrics.widthPixels - edgeSlop;
        float bottom = metrics.heightPixels - edgeSlop;
        // Raw positions of the second finger: its position in the view shifted as the first finger's is.
        float offsetX = event.getRawX() - event.getX();
        float offsetY = event.getRawY() - event.getY();
        return nearEdge(event.getRawX(), event.getRawY(), right, bottom)
                || nearEdge(event.getX(1) + offsetX, event.getY(1) + offsetY, right, bottom);
    }

    private boolean nearEdge(float x, float y, float right, float bottom) {
        return x < edgeSlop || y < edgeSlop || x > right || y > bottom;
    }
}
