/*
 * Base for gesture detectors that share a gestures manager. Each incoming touch event is copied
 * and stored as the current event, the earlier current event becomes the previous one, and the
 * subclass then interprets the event in handleMotionEvent. Before acting, a subclass can call
 * shouldHandleGesture to check that a target is set, the detector is enabled, and no conflicting
 * multi-touch gesture from the manager's exclusivity groups is running.
 */
package talnolor;

import android.content.Context;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.android.gestures.AndroidGesturesManager;

import java.util.List;
import java.util.Set;

public abstract class GestureDetectorBase {

  public final Context context;
  public final WindowManager windowManager;
  public final AndroidGesturesManager gestureManager;
  public MotionEvent previousEvent;
  public MotionEvent currentEvent;
  public long timeDelta;
  public Object target;
  public boolean enabled = true;

  public GestureDetectorBase(Context context, AndroidGesturesManager gestureManager) {
    this.context = context;
    this.windowManager = (WindowManager) context.getSystemService("window");
    this.gestureManager = gestureManager;
  }

  public void setTarget(Object target) {
    this.target = target;
  }

  public MotionEvent getCurrentEvent() {
    return this.currentEvent;
  }

  public long getTimeDelta() {
    return this.timeDelta;
  }

  public MotionEvent getPreviousEvent() {
    return this.previousEvent;
  }

  public abstract boolean handleMotionEvent(@NonNull MotionEvent event);

  /**
   * Returns false when no target is set, the detector is disabled, or a mutually exclusive
   * gesture is currently in progress.
   */
  public boolean shouldHandleGesture(int gestureId) {
    // Each exclusivity group that contains this gesture id is checked id by id against every
    // registered multi-touch detector, and one that handles that id and is in progress blocks this
    // gesture. For example, with the group {1,2}, asking for 1 while a detector handling 2 is in
    // progress returns false. Because the group also contains the asked-for id itself, a running
    // detector handling that same id blocks it too.
    if (this.target != null && this.enabled) {
      for (Set<Integer> gestureIDsConflictingWithCurrentGesture
          : (List<? extends Set<Integer>>) this.gestureManager.getMutuallyExclusiveGestures()) {
        if (gestureIDsConflictingWithCurrentGesture.contains(gestureId)) {
          for (int conflictingID : gestureIDsConflictingWithCurrentGesture) {
            for (GestureDetectorBase baseGestureDetector
                : (List<? extends GestureDetectorBase>) this.gestureManager.getDetectors()) {
              if (baseGestureDetector instanceof MultiTouchGestureDetector) {
                MultiTouchGestureDetector detector = (MultiTouchGestureDetector) baseGestureDetector;
                if (detector.getHandledTypes().contains(conflictingID) && detector.isInProgress()) {
                  return false;
                }
              }
            }
          }
        }
      }
      return true;
    }
    return false;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean onMotionEvent(@NonNull MotionEvent event) {
    return this.onTouchEvent(event);
  }

  public final boolean onTouchEvent(@Nullable MotionEvent event) {
    // A null event returns false and leaves the stored events untouched.
    if (event == null) {
      return false;
    } else {
      if (this.previousEvent != null) {
        // The old previous copy is recycled before it is replaced, so each stored copy is released
        // exactly once.
        this.previousEvent.recycle();
        this.previousEvent = null;
      }

      if (this.currentEvent != null) {
        // The current event is copied before it is recycled, because recycle invalidates it.
        this.previousEvent = MotionEvent.obtain(this.currentEvent);
        this.currentEvent.recycle();
        this.currentEvent = null;
      }

      // A copy is kept because the caller may recycle its event after dispatch; the subclass still
      // receives the original event.
      this.currentEvent = MotionEvent.obtain(event);
      // Time since the gesture's down event; for example, an event at 1500 ms with the down at
      // 1200 ms gives 300.
      this.timeDelta = this.currentEvent.getEventTime() - this.currentEvent.getDownTime();
      return this.handleMotionEvent(event);
    }
  }
}
