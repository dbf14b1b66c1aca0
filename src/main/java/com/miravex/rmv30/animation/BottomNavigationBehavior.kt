/*
 * Hides and shows a bottom bar inside a CoordinatorLayout in response to vertical nested
 * scrolling, by translating the view down by its height plus bottom margin, or back to zero. A
 * three-value state decides which moves are allowed, and every change is pushed to
 * visibilityState. onLayoutChild measures the offset, onNestedScroll drives slideUp and slideDown,
 * and the state is saved as a one-int Parcelable and reapplied after the next layout on restore.
 */
package com.miravex.rmv30.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.MutableLiveData
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.interpolator.view.animation.FastOutLinearInInterpolator

public class BottomNavigationBehavior<V : View>(
  context: Context,
  attrs: AttributeSet,
) : CoordinatorLayout.Behavior<V>(context, attrs) {
  /**
   * True only while the state is OnScreen; setValue must be called on the main thread.
   */
  public val visibilityState: MutableLiveData<Boolean> = MutableLiveData(true)

  /**
   * Distance the view travels to leave the screen; it stays 0 until onLayoutChild first runs.
   */
  private var translationOffset: Float = 0F

  private var state: Int = OnScreen

  /**
   * Kept so that a new slide can cancel the running one; reset to null when the animation ends.
   */
  private var currentAnimator: ViewPropertyAnimator? = null

  private fun setState(newState: Int) {
    state = newState
    visibilityState.setValue(newState == OnScreen)
  }

  public override fun onRestoreInstanceState(
    parent: CoordinatorLayout,
    child: V,
    state: Parcelable,
  ) {
    // Only non-visible states need work, since a new behavior starts OnScreen. The slide waits for
    // the child's next layout because translationOffset is still 0 before onLayoutChild runs; the
    // listener removes itself so it fires once, and force keeps a locked bar locked.
    if (state is SavedState && state.state != OnScreen) {
      child.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        public override fun onLayoutChange(
          view: View,
          left: Int,
          top: Int,
          right: Int,
          bottom: Int,
          oldLeft: Int,
          oldTop: Int,
          oldRight: Int,
          oldBottom: Int,
        ) {
          view.removeOnLayoutChangeListener(this)
          slideUp(child, animate = false, force = state.state == HiddenLocked)
        }
      })
    }
  }

  public override fun onSaveInstanceState(parent: CoordinatorLayout, child: V): Parcelable =
      SavedState(state)

  public override fun onStartNestedScroll(
    coordinatorLayout: CoordinatorLayout,
    child: V,
    directTargetChild: View,
    target: View,
    axes: Int,
    type: Int,
  ): Boolean = axes == 2 // vertical scroll axis

  private fun animateTranslation(
    view: View,
    translation: Float,
    duration: Long,
    interpolator: TimeInterpolator,
  ) {
    currentAnimator = view.animate()
        .translationY(translation)
        .setInterpolator(interpolator)
        .setDuration(duration)
        .setListener(object : AnimatorListenerAdapter() {
          public override fun onAnimationEnd(animation: Animator) {
            currentAnimator = null
          }
        })
  }

  public fun slideUp(
    child: V,
    animate: Boolean = true,
    force: Boolean = false,
  ) {
    // A locked bar never moves here, and an already hidden bar moves no further unless it is being
    // locked.
    if (state == HiddenLocked || (state == Hidden && !force)) {
      return
    }
    // Already moved out of view, only lock it there
    if (state == Hidden && force) {
      setState(HiddenLocked)
      return
    }
    // Stopping the running animation first lets the new one start from wherever the view is now
    // instead of competing with it.
    currentAnimator?.run {
      cancel()
      child.clearAnimation()
    }
    setState(if (force) HiddenLocked else Hidden)

    if (animate) {
      animateTranslation(child, translationOffset, 175L, SHOW_BOTTOM_BAR)
    } else {
      child.translationY = translationOffset
    }
  }

  public fun slideDown(
    child: V,
    animate: Boolean = true,
    force: Boolean = false,
  ) {
    // Scrolling back cannot bring a locked bar back; only a forced call does, e.g. HiddenLocked
    // with force=true goes to OnScreen.
    if (state == OnScreen || (state == HiddenLocked && !force)) {
      return
    }
    currentAnimator?.run {
      cancel()
      child.clearAnimation()
    }
    setState(OnScreen)

    if (animate) {
      animateTranslation(child, 0F, 225L, HIDE_BOTTOM_BAR)
    } else {
      child.translationY = 0F
    }
  }

  public override fun onLayoutChild(
    parent: CoordinatorLayout,
    child: V,
    layoutDirection: Int,
  ): Boolean {
    // For example, a 56px-tall child with an 8px bottom margin gives 64f, enough to move it and
    // its margin fully below its resting place.
    translationOffset = (child.measuredHeight + (child.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
        .toFloat()
    return super.onLayoutChild(parent, child, layoutDirection)
  }

  public override fun onNestedScroll(
    coordinatorLayout: CoordinatorLayout,
    child: V,
    target: View,
    dxConsumed: Int,
    dyConsumed: Int,
    dxUnconsumed: Int,
    dyUnconsumed: Int,
    type: Int,
    consumed: IntArray,
  ) {
    // Positive consumed dy hides the bar, negative shows it, and zero leaves it as it is; neither
    // call is forced, so a locked bar stays locked.
    if (dyConsumed > 0) {
      slideUp(child)
    } else if (dyConsumed < 0) {
      slideDown(child)
    }
  }

  public data class SavedState(
    public val state: Int,
  ) : Parcelable {
    public override fun describeContents(): Int = 0

    /**
     * Writes only the state int, which createFromParcel reads back as the sole value.
     */
    public override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeInt(state)
    }

    public companion object {
      @JvmField
      public val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
        public override fun createFromParcel(parcel: Parcel): SavedState = SavedState(parcel.readInt())

        public override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls<SavedState>(size)
      }
    }
  }

  private companion object {
    private val SHOW_BOTTOM_BAR: FastOutLinearInInterpolator = FastOutLinearInInterpolator()

    private val HIDE_BOTTOM_BAR: LinearOutSlowInInterpolator = LinearOutSlowInInterpolator()

    // Moved out of view by scrolling
    private const val Hidden: Int = 1

    private const val OnScreen: Int = 2

    // Moved out of view and kept there when scrolling back
    private const val HiddenLocked: Int = 3
  }
}
