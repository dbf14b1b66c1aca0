package de.talnolor.slidinguppanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;

import androidx.core.math.MathUtils;

/**
 * A helper class dealing with the vertical slide functionality.
 */
class ViewSlideHelper {
    /**
     * scrollBy keeps this within 0 to 1. setSlideOffset and animators store whatever they are
     * given.
     */
    public float slideOffset = 0;

    // Current state the view is in
    public boolean enabled = true;
    public boolean dragging;

    // Animator used for automatically moving the view
    public ValueAnimator settleAnimator;

    // Interpolator used for smooth settles
    public final Interpolator interpolator;

    /**
     * Computes 1 + (t - 1)^5. It maps 0 to 0 and 1 to 1 and eases out hard: t = 0.5 already gives
     * 0.96875.
     */
    public static class DefaultSnapInterpolator implements Interpolator {

        private DefaultSnapInterpolator() {
        }

        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    }

    // Ids to keep track of pointers while tracking a drag
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;

    // Points used to keep track of movement
    public PointF initialTouch = new PointF();
    public PointF lastTouch = new PointF();

    public final int touchSlop;

    // Velocity tracker
    public VelocityTracker velocityTracker = null;
    public long scrollStartTime;
    public int nestedScrollY;
    public int consumedScroll;


    /**
     * A Callback for interacting with the SlideLayout.
     */
    public interface Callback {
        /**
         * The view has been moved to the specified slide offset.
         */
        void onSlide(float slideOffset);

        /**
         * Returns true if a touch at the given raw coordinates may start dragging the view.
         */
        boolean canStartDrag(float x, float y);

        /**
         * Sliding the view is about to start.
         */
        void onSlideStarted();

        /**
         * Sliding the view has stopped at the given offset.
         */
        void onSettled(float slideOffset);

        /**
         * Returns the position the element should be at for the given offset.
         */
        int getTopForOffset(float slideOffset);

        /**
         * Returns true if a fling with the given velocity should move the view.
         */
        boolean shouldFling(float velocity);

        /**
         * Returns the distance in pixels covered by the whole slide range.
         */
        int getSlideRange();

        /**
         * Indicates the slide offset that the view should snap towards based on the passed values.
         */
        float getSnapOffset(float startSlideOffset, boolean flingingUp, boolean flingingDown);

        /**
         * The view that is moved
         */
        View getSlideView();
    }

    /**
     * The callback to send view events to
     */
    public final Callback callback;

    /**
     * Return the currently used slide offset
     */
    public float getSlideOffset() {
        return slideOffset;
    }

    /**
     * Return the currently set enabled state
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Construct a ViewSlideHelper for the given slide layout.
     *
     * @param cb the callback to send view events to
     */
    public ViewSlideHelper(Context context, Callback cb, Interpolator interpolator) {
        // Vertical movement, in pixels, that must be exceeded before a touch becomes a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        callback = cb;
        this.interpolator = interpolator == null ? new DefaultSnapInterpolator() : interpolator;
    }

    // Creates an animator that smoothly moves the view to the target slide offset.
    public final ValueAnimator animateTo(float slideTargetOffset) {
        ValueAnimator animator = ValueAnimator.ofFloat(slideOffset, slideTargetOffset);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSlideOffset((Float) animation.getAnimatedValue());
            }
        });
        // Cancelling also fires onAnimationEnd. The flag keeps a cancelled animation from
        // reporting onSettled.
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    callback.onSettled(slideOffset);
                }
            }
        });
        return animator;
    }

    /**
     * Once tracking is reset, MOVE and UP events are ignored until a DOWN that canStartDrag
     * accepts.
     */
    public final void resetTracking() {
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public final ValueAnimator animateFling(float velocity) {
        // Negative velocity means moving up the screen. If shouldFling rejects it, both flags are
        // false and the snap offset decides alone.
        boolean movingUp = velocity < 0 && callback.shouldFling(velocity);
        boolean movingDown = velocity > 0 && callback.shouldFling(velocity);

        float slideTargetOffset = callback.getSnapOffset(slideOffset, movingUp, movingDown);

        // guard against starting an animator if we would not move :)
        if (slideTargetOffset == slideOffset) {
            callback.onSettled(slideOffset);
            return null;
        }

        return animateTo(slideTargetOffset);
    }


    public final int scrollBy(float dy) {
        int slideRange = callback.getSlideRange();
        // A finger moving down (positive dy) lowers the offset. With a 500 px range and dy = 100,
        // the offset changes by -0.2, e.g. 0.6 to 0.4. A zero range means no movement.
        float deltaRelative = slideRange > 0 ? -dy / slideRange : 0;
        float newOffset = MathUtils.clamp(slideOffset + deltaRelative, 0, 1);
        int currentPosition = callback.getSlideView().getTop();

        setSlideOffset(newOffset);

        // Returns the actual pixel change of the view's top, which can be smaller than dy after
        // clamping.
        return callback.getSlideView().getTop() - currentPosition;
    }

    public final boolean processTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (callback.canStartDrag(ev.getRawX(), ev.getRawY())) {
                    activePointerId = ev.getPointerId(0);
                    initialTouch.set(ev.getX(), ev.getY());
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(ev);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting a non-active pointer is ignored. Lifting the active one falls through
                // and ends the gesture like ACTION_UP.
                if (ev.getPointerId(ev.getActionIndex()) != activePointerId) {
                    break;
                }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                    break;
                }
                // Only an ongoing drag consumes the up event and starts a fling or snap.
                boolean result = dragging;
                if (dragging) {
                    // Computes the velocity in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    settleAnimator = animateFling(velocityTracker.getYVelocity(activePointerId));
                    if (settleAnimator != null) settleAnimator.start();
                    dragging = false;
                }
                resetTracking();
                return result;
            case MotionEvent.ACTION_MOVE:
                if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                    break;
                }
                velocityTracker.addMovement(ev);
                int pointerIndex = ev.findPointerIndex(activePointerId);
                if (dragging) {
                    scrollBy(ev.getY(pointerIndex) - lastTouch.y);
                    lastTouch.set(ev.getX(pointerIndex), ev.getY(pointerIndex));
                    return true;
                }
                // The drag begins once movement exceeds the slop. lastTouch is seeded here, so the
                // slop distance itself never moves the view.
                if (Math.abs(ev.getY(pointerIndex) - initialTouch.y) > touchSlop) {
                    if (settleAnimator != null) {
                        settleAnimator.cancel();
                    }
                    dragging = true;
                    callback.onSlideStarted();
                    lastTouch.set(ev.getX(pointerIndex), ev.getY(pointerIndex));
                    return true;
                }
                break;
        }
        return false;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return processTouchEvent(ev);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // Equivalent behavior to processTouchEvent, but also consuming action down events
        return processTouchEvent(ev) ||
                (ev.getAction() == MotionEvent.ACTION_DOWN && activePointerId != MotionEvent.INVALID_POINTER_ID);
    }

    // called when a nested scrolling child is starting a scroll
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes, int type) {
        if (!enabled) {
            resetTracking();
            return false;
        }
        return (nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL);
    }

    public final void consumeScroll(int dy, int[] consumed) {
        // A positive nested dy (content moving up) becomes a negative scrollBy delta, raising the
        // offset. With a 1000 px range, dy = 50 gives about +0.05, the top moves about -50, and 50
        // is recorded as consumed.
        int shResult = scrollBy((float) -dy);

        consumed[1] += -shResult;
        consumedScroll += -shResult;
    }

    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        if (type == ViewCompat.TYPE_TOUCH) {
            // Only touch deltas are summed, for the velocity estimate when the gesture stops.
            nestedScrollY += dy;
        }
        // Consume all the previously reported scrolls, then perform our scroll
        if (type == ViewCompat.TYPE_NON_TOUCH && (consumedScroll != 0)) {
            // During a fling that follows a gesture which moved the panel, all of the fling's
            // scroll is swallowed so the child does not scroll.
            consumed[1] = dy;
        }
        // Upward touch scrolls go to the panel until it is fully expanded.
        if (type == ViewCompat.TYPE_TOUCH && dy > 0 && slideOffset < 1.0f) {
            consumeScroll(dy, consumed);
        }
    }

    // called when a nested scrolling child sends consumed/unconsumer deltas to us
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        // Downward scroll the child could not use collapses the panel until the offset reaches 0.
        if (dyUnconsumed < 0 && slideOffset > 0 && type == ViewCompat.TYPE_TOUCH) {
            consumeScroll(dyUnconsumed, consumed);
        }
    }

    // called at the start of a nested scrolling interaction
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes, int type) {
        // in order to be able to support arbitrary scrolling views, we only
        // track the touch version of the event.
        if (type == ViewCompat.TYPE_TOUCH) {
            consumedScroll = 0;
            nestedScrollY = 0;
            scrollStartTime = SystemClock.uptimeMillis();
        }
        // Drops any own-drag tracking so a nested scroll and a direct drag never drive the view
        // together.
        resetTracking();
        callback.onSlideStarted();
    }

    // called when a nested scrolling interaction is finished
    public void onStopNestedScroll(View target, int type) {
        // only react to touch end to initiate the view animation
        if (type == ViewCompat.TYPE_TOUCH) {
            long stopTicks = SystemClock.uptimeMillis();
            // Estimates velocity in px/s, e.g. 300 px in 150 ms gives -2000, an upward fling. The
            // guards avoid dividing by zero elapsed time, and skip the fling when the panel did
            // not move.
            if (nestedScrollY != 0 && stopTicks != scrollStartTime && consumedScroll != 0) {
                settleAnimator = animateFling(-(nestedScrollY / ((stopTicks - scrollStartTime) / 1000F)));
                if (settleAnimator != null) settleAnimator.start();
            } else {
                callback.onSettled(slideOffset);
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSlideOffset(float slideOffset) {
        this.slideOffset = slideOffset;
        int newTop = callback.getTopForOffset(slideOffset);
        // Moves the view by the difference from its current top without a layout pass.
        callback.getSlideView().offsetTopAndBottom(newTop - callback.getSlideView().getTop());
        callback.onSlide(slideOffset);
    }

    /**
     * Smoothly animate the view to the given offset
     *
     * @param slideOffset Destination slide offset
     */
    public void smoothSlideTo(float slideOffset) {
        // Cancelling first stops two animators from fighting, and the cancelled one skips
        // onSettled.
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        callback.onSlideStarted();
        settleAnimator = animateTo(slideOffset);
        settleAnimator.start();
    }
}
