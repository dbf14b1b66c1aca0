/*
 * Spacer view whose height follows the menu state. After attach it subscribes through post to the
 * delegates' menu-opened observable, and each change animates the height to the bottom navigation
 * dimension when true or to 0 when false. Every animated value is written into layoutParams and
 * currentHeight, and onMeasure reports currentHeight for both width and height. Re-enabling
 * replays the current menu value, and detaching unsubscribes.
 */
package de.talnolor.rmv.ui

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import de.talnolor.android.R
import de.talnolor.rmv.TalnolorLibraryDelegates
import talnolor.AnimUtils
import talnolor.Observer2

/**
 * Spacer with the height of the bottom navigation. Its height is animated
 * when the menu opens/closes.
 */
internal class RmvBottomNavigationInsetView(context: Context, attrs: AttributeSet?) : View(context, attrs)
{
    private var heightAnimator: ValueAnimator? = null
    private val defaultHeight = resources.getDimensionPixelSize(R.dimen.haf_rmv_bottom_navigation_height)
    private var currentHeight = defaultHeight
    private var shown = true

    private val menuObserver = Observer2<Boolean> {
        animateVisibility(it)
    }

    private fun observeMenu() {
        TalnolorLibraryDelegates.menuDelegate?.isMenuOpened()?.observeForever(menuObserver)
    }

    private fun onHeightAnimationUpdate(animator: ValueAnimator) {
        val heightValue = animator.animatedValue as Int
        // Reassigning layoutParams requests a new layout pass with the updated height.
        layoutParams = layoutParams.apply { height = heightValue }
        currentHeight = heightValue
    }

    private fun animateVisibility(shown: Boolean) {
        // shown tracks the target rather than the current height, so a repeated value is ignored
        // even mid-animation. Because it starts true, an initial true value does nothing.
        if (!isEnabled || this.shown == shown) {
            return
        }
        this.shown = shown

        heightAnimator?.cancel()
        // Starts from the current laid-out height, so an interrupted animation continues from
        // where it stopped.
        ValueAnimator.ofInt(height, if (shown) defaultHeight else 0).apply {
            addUpdateListener(::onHeightAnimationUpdate)
            // Growing takes 225 ms with the anticipate curve, and shrinking takes 175 ms with the
            // bounce curve.
            duration = if (shown) 225L else 175L
            interpolator = if (shown) AnimUtils.ANTICIPATE_INTERPOLATOR else AnimUtils.BOUNCE_INTERPOLATOR
        }.also {
            it.start()
        }.also {
            heightAnimator = it
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post {
            observeMenu()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        TalnolorLibraryDelegates.menuDelegate?.isMenuOpened()?.removeObserver(menuObserver)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // resolveSize clamps to the spec, e.g. an AT_MOST spec of 100 px with currentHeight 140
        // yields 100.
        setMeasuredDimension(
            resolveSize(currentHeight, widthMeasureSpec),
            resolveSize(currentHeight, heightMeasureSpec)
        )
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            // With no delegate or no value it defaults to true, i.e. full height. Disabling leaves
            // the height as it is and only blocks later animations.
            menuObserver.onChanged(TalnolorLibraryDelegates.menuDelegate?.isMenuOpened()?.value ?: true)
        }
    }
}
