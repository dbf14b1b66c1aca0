/*
 * Handles dragging and flinging a header view inside a CoordinatorLayout. On ACTION_DOWN,
 * onInterceptTouchEvent decides whether a drag may start, and it takes over moves once they pass
 * the touch slop. onTouchEvent turns moves into offset changes through scrollBy, and on release it
 * starts an OverScroller fling that FlingRunnable advances one animation frame at a time through
 * scrollTo. Subclasses supply the scroll range, the offsets, the clamped offset setter, permission
 * to drag and a hook for when the fling ends. isDragging, activePointerId, lastTouchY and the
 * velocity tracker carry one gesture's state across calls.
 */
package talnolor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class FlingHeaderBehavior extends OffsetBehavior {

    /**
     * The fling runnable currently posted, kept so a new fling can remove it before starting.
     */
    public Runnable postedFling;

    public VelocityTracker velocityTracker;
    public OverScroller scroller;

    public boolean isDragging;
    /**
     * -1 matches MotionEvent.INVALID_POINTER_ID and means no pointer is tracked.
     */
    public int activePointerId = -1;
    public int lastTouchY;
    /**
     * -1 means not loaded yet; it is read from ViewConfiguration on the first intercept, where a
     * context is available.
     */
    public int touchSlop = -1;

    public FlingHeaderBehavior() {
        super();
    }

    public FlingHeaderBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public abstract int getScrollRange(View child);

    public abstract int getTopOffset();

    public abstract int getTopBottomOffset(View child);

    /**
     * Must apply newOffset limited to minOffset..maxOffset; callers rely on it for all clamping.
     */
    public abstract int setHeaderTopBottomOffset(CoordinatorLayout parent, View header, int newOffset,
            int minOffset, int maxOffset);

    public abstract boolean canDragView(View view);

    public abstract void onFlingFinished(CoordinatorLayout parent, View layout);

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View header, MotionEvent ev) {
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }
        // Takes over a drag once the finger passes the slop; for example, with slop 8, lastTouchY
        // 100 and y 110, the difference of 10 intercepts and sets lastTouchY to 110, so
        // onTouchEvent deltas start there.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isDragging) {
            if (activePointerId == -1) {
                return false;
            }
            int pointerIndex = ev.findPointerIndex(activePointerId);
            if (pointerIndex == -1) {
                return false;
            }
            int y = (int) ev.getY(pointerIndex);
            int yDiff = Math.abs(y - lastTouchY);
            if (yDiff > touchSlop) {
                lastTouchY = y;
                return true;
            }
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            activePointerId = MotionEvent.INVALID_POINTER_ID;
            int touchX = (int) ev.getX();
            int touchY = (int) ev.getY();
            // A drag starts only if the subclass allows it and the touch falls inside the header.
            isDragging = canDragView(header) && parent.isPointInChildBounds(header, touchX, touchY);
            if (isDragging) {
                lastTouchY = touchY;
                activePointerId = ev.getPointerId(0);
                ensureVelocityTracker();
                // Touching during a fling stops it and intercepts, so the finger takes over at
                // once.
                if (scroller != null && !scroller.isFinished()) {
                    scroller.abortAnimation();
                    return true;
                }
            }
        }
        // While a tracker exists, every event seen here is added to it for velocity.
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        int action = ev.getActionMasked();
        boolean shouldFling = false;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                int activePointerIndex = ev.findPointerIndex(activePointerId);
                // -1 means the tracked pointer is not in this event, so the move is ignored.
                if (activePointerIndex == -1) {
                    return false;
                }
                int y = (int) ev.getY(activePointerIndex);
                // Positive when the finger moves up; for example, lastTouchY 300 and y 280 give
                // deltaY 20.
                int deltaY = lastTouchY - y;
                lastTouchY = y;
                // The offset is kept between getTopBottomOffset(child) and 0.
                scrollBy(parent, child, deltaY, getTopBottomOffset(child), 0);
                break;
            case MotionEvent.ACTION_UP:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    // 1000 gives the velocity in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    float yvel = velocityTracker.getYVelocity(activePointerId);
                    // The fling is bounded between minus the scroll range and 0.
                    fling(parent, child, -getScrollRange(child), 0, yvel);
                    // Keeps this event reported as handled, even though isDragging is cleared in
                    // the fall-through below.
                    shouldFling = true;
                }
                // falls through to reset the drag state
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (velocityTracker != null) {
                    // Recycled back to the pool; ensureVelocityTracker obtains a fresh one on the
                    // next drag.
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // continue tracking with the remaining pointer
                int pointerIndex = ev.getActionIndex();
                // Switches to the other of the first two pointers: index 1 when index 0 lifts,
                // otherwise index 0.
                if (pointerIndex == 0) {
                    pointerIndex = 1;
                } else {
                    pointerIndex = 0;
                }
                activePointerId = ev.getPointerId(pointerIndex);
                // Adding 0.5f rounds to the nearest pixel before the int cast.
                lastTouchY = (int) (ev.getY(pointerIndex) + 0.5f);
                break;
        }
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        return isDragging || shouldFling;
    }

    /**
     * Subtracts deltaY from getTopOffset and lets the subclass clamp the result; for example,
     * offset -40 with deltaY 20 asks for -60.
     */
    public final int scrollBy(CoordinatorLayout parent, View layout, int deltaY, int minOffset, int maxOffset) {
        return setHeaderTopBottomOffset(parent, layout, getTopOffset() - deltaY, minOffset, maxOffset);
    }

    public final void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    public final boolean fling(CoordinatorLayout coordinatorLayout, View layout, int minOffset, int maxOffset, float velocityY) {
        if (postedFling != null) {
            // Removes any fling still posted, so two runnables never drive the same scroller.
            layout.removeCallbacks(postedFling);
            postedFling = null;
        }
        if (scroller == null) {
            scroller = new OverScroller(layout.getContext());
        }
        // Flings only on y, starting from the current offset, with the velocity rounded and y held
        // between minOffset and maxOffset.
        scroller.fling(0, getTopAndBottomOffset(), 0, Math.round(velocityY), 0, 0, minOffset, maxOffset);
        // false means there is nothing to animate, so the finish hook runs at once.
        if (scroller.computeScrollOffset()) {
            postedFling = new FlingRunnable(coordinatorLayout, layout);
            ViewHelper.postOnAnimation(layout, postedFling);
            return true;
        } else {
            onFlingFinished(coordinatorLayout, layout);
            return false;
        }
    }

    /**
     * Runs each animation frame, moving the header to the scroller's current y until the fling
     * ends.
     */
    public class FlingRunnable implements Runnable {

        public final CoordinatorLayout layout;
        public final View target;

        public FlingRunnable(CoordinatorLayout layout, View target) {
            this.layout = layout;
            this.target = target;
        }

        @Override
        public void run() {
            if (target == null || scroller == null) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                // No bounds are needed here because the scroller already keeps y within the
                // fling's min and max.
                scrollTo(layout, target, scroller.getCurrY());
                // Posts itself again for the next frame.
                ViewHelper.postOnAnimation(target, this);
            } else {
                onFlingFinished(layout, target);
            }
        }
    }

    public int scrollTo(CoordinatorLayout coordinatorLayout, View layout, int newOffset) {
        // Uses the full int range, leaving the subclass setter to decide any limits.
        return setHeaderTopBottomOffset(coordinatorLayout, layout, newOffset, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

}
