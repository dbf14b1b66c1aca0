/*
 * Shows a short banner at the top of a screen. The companion factory walks up from any given view
 * to find a host ViewGroup, inflates the toast layout into it, sets the title, text and icon, and
 * calls show. show adds the view while it is invisible and waits for its first layout, so the
 * content height is known before anything moves. The shadow then fades in while a spring slides
 * the content down from above. After three seconds, or after a fling once the entry spring has
 * ended, the content springs back up and the view removes itself from its parent.
 */
package com.miravex.rmv30.util.display

import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import com.miravex.rmv30.data.models.ErrorResponse
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.util.getLanguage
import kotlin.DeprecationLevel
import kotlin.text.equals

class RMVToastNotification private constructor(private val parent: ViewGroup, private val view: View) {

    private val shadow = view.findViewById<View>(R.id.toast_shadow)
    private val content = view.findViewById<View>(R.id.toast_layout)
    private val icon = view.findViewById<ImageView>(R.id.toast_icon)
    private val title = view.findViewById<TextView>(R.id.toast_title)
    private val text = view.findViewById<TextView>(R.id.toast_text)

    /**
     * Returns the negative of the content's bottom edge in its parent, which moves the whole
     * content just above the top edge; for example, top 16 and height 80 give -96. The result is
     * only meaningful after layout.
     */
    private fun offScreenTranslationY(): Float {
        return -(content.top + content.measuredHeight).toFloat()
    }

    /**
     * This is installed only after the entry spring ends. Every touch is consumed and passed to
     * the detector, and the first fling in any direction removes the listener and starts the exit.
     */
    private fun addSwipeListener() {
        val detector = GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                content.setOnTouchListener(null)
                animateOut()
                return true
            }
        })
        content.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
            true
        }
    }

    /**
     * The start values are set before the view becomes visible, so the first visible frame already
     * shows the content off-screen.
     */
    private fun animateIn() {
        shadow.alpha = 0f
        shadow.animate().setInterpolator(LinearInterpolator()).setDuration(225L).alpha(1f).start()
        SpringAnimation(content, DynamicAnimation.TRANSLATION_Y, 0f)
            .setStartValue(offScreenTranslationY())
            .addEndListener { _, _, _, _ -> addSwipeListener() }
            .start()
        view.visibility = View.VISIBLE
    }

    /**
     * The view is detached from its parent only when the exit spring ends, not when the shadow
     * fade finishes.
     */
    private fun animateOut() {
        shadow.animate().setInterpolator(LinearInterpolator()).setDuration(175L).alpha(0f).start()
        SpringAnimation(content, DynamicAnimation.TRANSLATION_Y, offScreenTranslationY())
            .addEndListener { _, _, _, _ -> parent.removeView(view) }
            .start()
    }

    /**
     * Posting defers entry until the current layout pass is done. The exit is timed from this
     * moment, not from the end of entry.
     */
    private fun showActual() {
        view.post { animateIn() }
        view.postDelayed({ animateOut() }, 3000L)
    }

    /**
     * INVISIBLE rather than GONE lets the view be measured and laid out. The listener removes
     * itself first, so later layouts cannot start the animation again.
     */
    private fun show() {
        view.visibility = View.INVISIBLE
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                view.removeOnLayoutChangeListener(this)
                showActual()
            }
        })
        parent.addView(view)
    }

    companion object {

        /**
         * The first CoordinatorLayout found, starting with the view itself, wins at once, and
         * failing that the window's content frame is used. Any other FrameLayout overwrites the
         * fallback, so the fallback is the outermost one passed. The method returns null when none
         * is found.
         */
        private fun findSuitableParent(view: View): ViewGroup? {
            var fallback: ViewGroup? = null

            var currentView: View? = view
            do {
                when (currentView) {
                    is CoordinatorLayout -> return currentView // We've found a CoordinatorLayout, use it.
                    is FrameLayout -> {
                        if (currentView.id == android.R.id.content) {
                            // If we've hit the decor content view, then we didn't find a CoL in the hierarchy, so use it.
                            return currentView
                        }

                        // It's not the content view but we'll use it as our fallback
                        fallback = currentView
                    }
                }

                // The walk stops once a parent is not a View, as at the root of the hierarchy.
                currentView = currentView?.parent as? View?
            } while (currentView != null)

            // If we reach here then we didn't find a CoL or a suitable content view so we'll fallback
            return fallback
        }

        private fun make(view: View): RMVToastNotification {
            val parent = findSuitableParent(view) ?: throw IllegalArgumentException("No suitable parent!")
            val toastNotification = RMVToastNotification(parent, LayoutInflater.from(parent.context)
                .inflate(R.layout.rmv_toast_notification, parent, false))
            return toastNotification
        }

        fun success(view: View, title: String, text: String) {
            val toast = make(view)
            toast.title.text = title
            toast.text.text = text
            toast.show()
        }

        fun success(view: View, @StringRes title: Int) {
            val toast = make(view)
            toast.title.text = view.context.getString(title)
            // This title-only variant hides the body text.
            toast.text?.apply { visibility = View.GONE }
            toast.show()
        }

        fun success(view: View, @StringRes title: Int, @StringRes text: Int) {
            success(view, view.context.getString(title), view.context.getString(text))
        }

        fun failure(view: View, title: String, text: String) {
            val toast = make(view)
            toast.title.text = title
            toast.text.text = text
            // The tint is cleared so the warning drawable keeps its own colors.
            toast.icon.setImageResource(com.miravex.rmv30.resources.R.drawable.ic_icon_24_warning_round)
            toast.icon.imageTintList = null
            toast.show()
        }

        fun failure(view: View, @StringRes title: Int, @StringRes text: Int) {
            failure(view, view.context.getString(title), view.context.getString(text))
        }

        @Deprecated("Will be removed in future because it doing a cast to the ErrorResponse", level = DeprecationLevel.WARNING)
        fun failure(view: View, tr: Throwable, log: Boolean = true) {
            // Only the throwable itself and its direct cause are checked.
            val exception = (tr as? ErrorResponse.ErrorResponseException) ?: tr.cause as? ErrorResponse.ErrorResponseException
            val errorResponse = exception?.response

            if (log) {
                if (errorResponse != null) println(errorResponse)
                tr.printStackTrace()
            }

            val response = errorResponse?.message
            // A single value wins. Otherwise the first keyed entry whose lang matches the context
            // language, ignoring case, is used; for example, "DE" matches "de". No match leaves
            // the message null.
            val message = when {
                response == null -> null
                response.singleValue != null -> response.singleValue
                response.keyedValues != null -> {
                    response.keyedValues
                        ?.firstOrNull { it.lang.equals(view.context.getLanguage().language, true) }
                        ?.text
                }
                else -> null
            }

            // Without a message, both the header and the paragraph come from generic string
            // resources.
            if (message != null) failure(view, view.context.getString(R.string.generic_error_header), message)
            else failure(view, R.string.generic_error_header, R.string.generic_error_paragraph)
        }
    }
}
