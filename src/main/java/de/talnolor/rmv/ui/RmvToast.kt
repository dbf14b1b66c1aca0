/*
 * Shows a banner that springs down from 175 dp above its resting place and slides back up after a
 * delay. showToast stops running animations and clears old listeners, then walks up from the
 * reference view to a CoordinatorLayout with id notification_container. It moves the toast into
 * that container and fills in the icon, title and subtitle. When the spring settles without being
 * cancelled, its end listener schedules the hide animator. When the hide ends,
 * HideAnimationListener removes the toast and clears listeners again. Both animators are reused,
 * so cancelAnimations must run before each new show.
 */
package de.talnolor.rmv.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.view.children
import androidx.coordinatorlayout.widget.CoordinatorLayout
import de.talnolor.android.R
import talnolor.AnimatorListenerAdapter2
import talnolor.TalnolorUiUtils
import androidx.core.widget.ImageViewCompat
import androidx.dynamicanimation.animation.SpringAnimation as SpringAnimator
import androidx.dynamicanimation.animation.DynamicAnimation as SpringProperty
import talnolor.setVisibleOrGone
import androidx.dynamicanimation.animation.DynamicAnimation

class RmvToast @JvmOverloads constructor(context: Context) : FrameLayout(context) {

    /**
     * The spring moves translationY from here to 0, and the hide animator moves it from 0 back
     * here.
     */
    private val hiddenTranslationY = -TalnolorUiUtils.dpToPx(175).toFloat()

    private var iconView: ImageView? = null
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null

    private lateinit var hideToastAnimator: ValueAnimator
    private lateinit var showToastSpringAnimation: SpringAnimator
    private var springEndListener: DynamicAnimation.OnAnimationEndListener? = null

    init {
        translationY = hiddenTranslationY
        inflateViews(context)
    }

    private fun inflateViews(context: Context) {
        inflate(context, R.layout.haf_rmv_toast_layout, this)

        iconView = findViewById(R.id.toast_icon)
        titleView = findViewById(R.id.toast_title_message)
        subtitleView = findViewById(R.id.toast_subtitle_message)

        // A damping ratio of 0.5 is below 1, so the toast overshoots 0 and bounces before it
        // settles.
        showToastSpringAnimation = SpringAnimator(this, SpringProperty.TRANSLATION_Y, 0f).apply {
            getSpring().apply {
                setStiffness(200f)
                setDampingRatio(0.5f)
            }
        }

        // This is an Int animator, so the hidden offset is cut to whole pixels. Update and end
        // listeners are attached on each show, not here.
        hideToastAnimator = ValueAnimator.ofInt(0, hiddenTranslationY.toInt())
    }

    /** The map screen's and location sheet's form of [showToast]: [actionText] is the second line. */
    fun show(container: View, text: String, actionText: String? = null, @DrawableRes iconResId: Int, iconTintRes: Int? = null) =
        showToast(container, text, actionText, iconRes = iconResId, iconTint = iconTintRes)

    fun showToast(
        referenceView: View,
        titleMessage: String,
        subtitle: String? = null,
        duration: Long = 2750,
        @DrawableRes iconRes: Int,
        @ColorInt iconTint: Int? = null
    ) {
        if (showToastSpringAnimation.isRunning()) {
            showToastSpringAnimation.cancel()
        }

        if (hideToastAnimator.isRunning) {
            hideToastAnimator.cancel()
        }

        // Removes the end listener and all hide listeners left by the previous show, so they do
        // not pile up on the shared animators.
        cancelAnimations()

        // look for the notification container, starting at the reference view and walking up
        val container = referenceView.findContainer() ?: throw NoSuchElementException("No Toast container found!")

        // clear any prior
        (parent as? ViewGroup)?.removeView(this@RmvToast)

        // These params are set before addView, so the container lays the toast out at full width
        // and as tall as its content.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        container.addView(this@RmvToast)

        iconView?.apply {
            setImageResource(iconRes)
            // With no tint, let yields null and also clears any tint left from a previous show.
            iconTint?.let {
                TalnolorUiUtils.getColorStateList(it, this@RmvToast.context)
            }.also {
                ImageViewCompat.setImageTintList(this, it)
            }
        }

        titleView?.text = titleMessage

        subtitleView?.setVisibleOrGone(!subtitle.isNullOrBlank())
        subtitleView?.text = subtitle

        // Runs only when the spring reaches rest without being cancelled, so a show interrupted by
        // a new showToast call never schedules its own hide. It adds fresh hide listeners every
        // time, which is why cancelAnimations clears them.
        springEndListener = DynamicAnimation.OnAnimationEndListener { spring, canceled, value, velocity ->
            if (!canceled) {
                hideToastAnimator.apply {
                    addUpdateListener { animator ->
                        translationY = (animator.animatedValue as Int).toFloat()
                    }
                    addListener(HideAnimationListener(view = container, toast = this@RmvToast))
                    // The delay counts from when the spring settles, not from the showToast call:
                    // 2750 ms by default.
                    startDelay = duration
                }.start()
            }
        }.also { option ->
            showToastSpringAnimation.addEndListener(option)
        }

        // Asks again for insets so onApplyWindowInsets can pad the toast under the status bar in
        // its new parent.
        requestApplyInsets()

        showToastSpringAnimation.start()
    }

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        val top = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            insets.getInsets(WindowInsets.Type.systemBars()).top
        } else {
            @Suppress("DEPRECATION")
            insets.systemWindowInsetTop
        }
        // The toast pads itself only when its parent does not fit system windows.
        if (parent is View && !(parent as View).fitsSystemWindows) {
            setPadding(0, top, 0, 0)
        }
        return insets
    }

    fun cancelAnimations() {
        springEndListener?.let { showToastSpringAnimation.removeEndListener(it) }
        springEndListener = null

        hideToastAnimator.removeAllUpdateListeners()
        hideToastAnimator.removeAllListeners()
    }

    class HideAnimationListener(private val view: ViewGroup, private val toast: RmvToast) : AnimatorListenerAdapter2() {
        /**
         * Android also calls onAnimationEnd on cancel. So a new showToast that cancels a running
         * hide first removes the toast here, then adds it back.
         */
        override fun onAnimationEnd(animation: Animator) {
            view.removeView(toast)
            toast.cancelAnimations()
        }
    }

    companion object {
        const val DEFAULT_ID = 0

        /**
         * Checks this view, then only its direct children, then repeats from the parent. It
         * returns null once no parent View is left, which makes showToast throw.
         */
        private fun View.findContainer(): ViewGroup? {
            if (this is CoordinatorLayout && id == R.id.notification_container) {
                return this
            }
            return (this as? ViewGroup)?.children?.firstOrNull {
                it is CoordinatorLayout && it.id == R.id.notification_container
            } as? ViewGroup ?: parent.let {
                (it as? View)?.findContainer()
            }
        }
    }

}
