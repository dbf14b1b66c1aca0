package talnolor;

import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Decides from the first moves of a two-finger touch whether it turns the map or pinches it. {@link #mode} is 3
 * while undecided, 2 once the fingers have turned by more than {@link #ROTATE_DEGREES} and 1 once their distance has
 * changed by more than {@link #SCALE_RATIO}, whichever comes first. The map clears {@link #events} and sets the mode
 * back to 3 when the touch ends.
 */
public final class TouchHistory {
    public static final double ROTATE_DEGREES = 15.0;
    public static final float SCALE_RATIO = 0.2f;

    public final ArrayList<MotionEvent> events = new ArrayList<>();
    public int mode = 3;

    public void add(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return;
        }
        events.add(MotionEvent.obtain(event));
        if (mode != 3) {
            return;
        }
        MotionEvent first = events.get(0);
        float startSpan = span(first);
        double turned = Math.abs(Math.toDegrees(angle(event) - angle(first))) % 360.0;
        if (turned > 180.0) {
            turned = 360.0 - turned;
        }
        if (turned > ROTATE_DEGREES) {
            mode = 2;
        } else if (startSpan > 0 && Math.abs(span(event) - startSpan) / startSpan > SCALE_RATIO) {
            mode = 1;
        }
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static double angle(MotionEvent event) {
        return Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0));
    }
}
