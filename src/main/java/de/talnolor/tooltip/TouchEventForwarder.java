/*
 * Replays touches the tooltip passes on into the window beneath it. The event is moved from screen
 * coordinates into the decor view's coordinates and given to the window's normal dispatch, and its
 * handled result is returned to the tooltip view.
 */
package de.talnolor.tooltip;

import android.view.MotionEvent;
import android.view.Window;

public final class TouchEventForwarder implements TooltipView.ResidualEventsListener {
    public final Window window;
    public final TooltipEntry entry;
    public final TooltipHelper.ResidualEventsListener callback;

    public TouchEventForwarder(Window window, TooltipEntry entry, TooltipHelper.ResidualEventsListener callback) {
        this.window = window;
        this.entry = entry;
        this.callback = callback;
    }

    public final boolean forwardTouchEvent(MotionEvent event) {
        int[] windowLocationOnScreen = new int[2];
        window.getDecorView().getLocationOnScreen(windowLocationOnScreen);
        // The event is changed in place, e.g. with the decor view at screen (0, 80) a touch at y
        // 500 becomes y 420.
        event.offsetLocation(-windowLocationOnScreen[0], -windowLocationOnScreen[1]);
        boolean handled = window.superDispatchTouchEvent(event);
        // a handled release on a targeted tooltip's target notifies the callback
        if (entry.type == 2 && callback != null) {
            if (event.getAction() == MotionEvent.ACTION_UP && handled) {
                callback.onResidualEvent(entry.key);
            }
        }
        return handled;
    }

}
