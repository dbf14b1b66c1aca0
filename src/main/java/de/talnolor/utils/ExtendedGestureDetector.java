/*
 * Extends Android's GestureDetector with callbacks for the end of a touch. Every event first goes
 * to the base detector; then ACTION_CANCEL triggers onCancel and ACTION_UP triggers onUp on the
 * same listener.
 */
package de.talnolor.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class ExtendedGestureDetector extends GestureDetector {
    public final ExtendedOnGestureListener listener;

    public ExtendedGestureDetector(Context context, ExtendedOnGestureListener listener) {
        super(context, listener);
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            listener.onCancel();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // onUp sits before the ||, so it runs even when the base detector already handled the
            // event; the result is true if either handled it.
            result = listener.onUp(event) || result;
        }

        return result;
    }

    public static class SimpleExtendedOnGestureListener extends SimpleOnGestureListener implements ExtendedOnGestureListener {
        @Override
        public boolean onUp(MotionEvent e) {
            return false;
        }

        @Override
        public void onCancel() {

        }
    }

    public interface ExtendedOnGestureListener extends OnGestureListener {
        boolean onUp(MotionEvent e);

        void onCancel();
    }
}
