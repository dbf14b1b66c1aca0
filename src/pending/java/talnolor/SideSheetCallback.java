/*
 * Supplies left-edge geometry to a side sheet behavior. Every margin read or written is the left
 * margin, and the parent edge is the coordinator's left. The expanded range runs from minus the
 * sum of d0() and k0() up to the sum of m0() and k0(), clamped at zero. Slide offsets, half-way
 * checks and fling decisions all derive from that range or from behavior values read fresh on each
 * call.
 */
package talnolor;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetCallback extends SideSheetCallbackBase {
    public final SideSheetBehavior sideSheetBehavior;

    public SideSheetCallback(SideSheetBehavior sideSheetBehavior) {
        this.sideSheetBehavior = sideSheetBehavior;
    }

    @Override // talnolor.SideSheetCallbackBase
    public int getStartMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.leftMargin;
    }

    @Override // talnolor.SideSheetCallbackBase
    public float getSlideOffset(int i) {
        float expandedMin = getExpandedMin();
        // Maps a position linearly into the range: with min -300 and max 0, position -150 gives
        // 0.5, min gives 0 and max gives 1. When min equals max, the float division yields
        // infinity or NaN instead of throwing.
        return (i - expandedMin) / (getExpandedMax() - expandedMin);
    }

    @Override // talnolor.SideSheetCallbackBase
    public int getEndMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        // The end margin also reads leftMargin, matching the start margin.
        return marginLayoutParams.leftMargin;
    }

    @Override // talnolor.SideSheetCallbackBase
    public int getExpandedMax() {
        // Clamped so the upper bound is never negative.
        return Math.max(0, this.sideSheetBehavior.m0() + this.sideSheetBehavior.k0());
    }

    @Override // talnolor.SideSheetCallbackBase
    public int getExpandedMin() {
        return -this.sideSheetBehavior.d0() + (-this.sideSheetBehavior.k0());
    }

    @Override // talnolor.SideSheetCallbackBase
    public int getHiddenOffset() {
        return this.sideSheetBehavior.k0();
    }

    @Override // talnolor.SideSheetCallbackBase
    public int getCollapsedOffset() {
        return -this.sideSheetBehavior.d0();
    }

    @Override // talnolor.SideSheetCallbackBase
    public int getViewEdge(View view) {
        return this.sideSheetBehavior.k0() + view.getRight();
    }

    @Override // talnolor.SideSheetCallbackBase
    public int getParentEdge(CoordinatorLayout coordinatorLayout) {
        return coordinatorLayout.getLeft();
    }

    @Override // talnolor.SideSheetCallbackBase
    public int getStateCount() {
        // Reports a single state.
        return 1;
    }

    @Override // talnolor.SideSheetCallbackBase
    public boolean isFlingOpen(float f) {
        // Any positive velocity counts as an opening fling.
        return f > 0.0f;
    }

    @Override // talnolor.SideSheetCallbackBase
    public boolean isPastHalf(View view) {
        // Compares the right edge with half the range width using integer division, so a range
        // from -300 to 0 gives 150.
        return view.getRight() < (getExpandedMax() - getExpandedMin()) / 2;
    }

    @Override // talnolor.SideSheetCallbackBase
    public boolean shouldSettle(float f, float f2) {
        // True only when both values share a direction according to SideSheetUtils and the first
        // one's magnitude exceeds o0().
        return SideSheetUtils.isSameDirection(f, f2) && Math.abs(f) > ((float) this.sideSheetBehavior.o0());
    }

    @Override // talnolor.SideSheetCallbackBase
    public boolean isDragPastThreshold(View view, float f) {
        // Projects the left edge by velocity times i0() and compares the absolute result with
        // j0().
        return Math.abs(((float) view.getLeft()) + (this.sideSheetBehavior.i0() * f)) > ((float) this.sideSheetBehavior.j0());
    }

    @Override // talnolor.SideSheetCallbackBase
    public void setStartMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int i) {
        marginLayoutParams.leftMargin = i;
    }

    @Override // talnolor.SideSheetCallbackBase
    public void setMarginForState(ViewGroup.MarginLayoutParams marginLayoutParams, int i, int i2) {
        // The margin changes only when i is at most n0(); otherwise the params are left untouched.
        if (i <= this.sideSheetBehavior.n0()) {
            marginLayoutParams.leftMargin = i2;
        }
    }
}
