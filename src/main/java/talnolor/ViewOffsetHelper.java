/*
 * Moves a view by a pixel offset measured from the position it had at its last layout, separately
 * on each axis. captureLayout must be called after layout to record the base position. After that,
 * the setters store new offsets and applyOffsets shifts the view only by the difference from where
 * it currently sits. Each axis can be switched off, and the setters then ignore changes.
 */
package talnolor;

import android.view.View;
import androidx.core.view.ViewCompat;

public class ViewOffsetHelper {

    public final View view;
    public int topAndBottomOffset;
    public int leftAndRightOffset;

    public int layoutTop;
    public int layoutLeft;

    public boolean verticalEnabled = true;
    public boolean horizontalEnabled = true;


    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * The view is shifted by the target offset minus the offset it already has. For example, with
     * layoutTop=100, a current top of 110 and topAndBottomOffset=25, it moves by 25-10=15, ending
     * at top 125.
     */
    public void applyOffsets() {
        ViewCompat.offsetTopAndBottom(view, topAndBottomOffset - (view.getTop() - layoutTop));
        ViewCompat.offsetLeftAndRight(view, leftAndRightOffset - (view.getLeft() - layoutLeft));
    }

    public int getLayoutTop() {
        return layoutTop;
    }

    public int getTopAndBottomOffset() {
        return topAndBottomOffset;
    }

    public void captureLayout() {
        layoutTop = view.getTop();
        layoutLeft = view.getLeft();
    }

    /**
     * Returns true only when the axis is enabled and the value actually changed, which lets
     * callers skip redundant work.
     */
    public boolean setLeftAndRightOffset(int leftAndRightOffset) {
        if (horizontalEnabled && this.leftAndRightOffset != leftAndRightOffset) {
            this.leftAndRightOffset = leftAndRightOffset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public boolean setTopAndBottomOffset(int topAndBottomOffset) {
        if (verticalEnabled && this.topAndBottomOffset != topAndBottomOffset) {
            this.topAndBottomOffset = topAndBottomOffset;
            applyOffsets();
            return true;
        }
        return false;
    }

}
