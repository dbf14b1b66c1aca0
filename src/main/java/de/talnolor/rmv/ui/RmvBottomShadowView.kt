/*
 * Image view that shows a bottom shadow and fades it with the menu state. Once attached, it
 * subscribes through post to the menu-opened observable from the library delegates, and each value
 * animates alpha to 0 when true or 1 when false. It unsubscribes on detach, so attach and detach
 * must pair up.
 */
package de.talnolor.rmv.ui

import android.content.Context
import android.animation.ObjectAnimator
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import de.talnolor.android.R
import de.talnolor.rmv.TalnolorLibraryDelegates
import talnolor.Observer2

/**
 * Bottom shadow view. It fades out while the menu is open and fades in
 * while the menu is closed.
 */
internal class RmvBottomShadowView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    /**
     * Running fade, cancelled before a new one starts so two animators never drive alpha at once.
     */
    private var alphaAnimator: ObjectAnimator? = null

    private val menuObserver = Observer2<Boolean> {
        animateAlpha(it)
    }

    init {
        setImageResource(R.drawable.haf_rmv_bottom_up_shadow)
        // Starts hidden at runtime so the first menu value decides visibility, while layout
        // previews show it opaque.
        alpha = if (isInEditMode) 1.0f else 0.0f
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        minimumHeight = resources.getDimensionPixelSize(R.dimen.haf_rmv_bottom_shadow_height)
    }

    private fun observeMenu() {
        TalnolorLibraryDelegates.menuDelegate?.isMenuOpened()?.observeForever(menuObserver)
    }

    private fun animateAlpha(shown: Boolean) {
        val alpha = if (shown) 0.0f else 1.0f
        // Skips work when disabled or already at the target, e.g. a menu-open value while alpha is
        // already 0.
        if (!isEnabled || alpha == this.alpha) {
            return
        }

        alphaAnimator?.cancel()
        alphaAnimator = ObjectAnimator.ofFloat(this, ALPHA, this.alpha, alpha).apply {
            duration = 200L
        }.also {
            it.start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The subscription is deferred with post until after attachment has completed.
        post {
            observeMenu()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        TalnolorLibraryDelegates.menuDelegate?.isMenuOpened()?.removeObserver(menuObserver)
    }
}
