/*
 * Shows a toast that slides down inside a suitable ancestor of a given view, with a title, a
 * description and an optional warning icon, and removes it after a delay or a fling. The companion
 * finds a parent, inflates the layout, fills the text views and calls show, which adds the view
 * invisibly and waits for its first layout. After that layout it posts the slide-in and a delayed
 * slide-out. The slide-in's end attaches fling handling, and the slide-out's end removes the view.
 * showError turns a throwable into such a warning.
 */
package talnolor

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
import androidx.core.view.GestureDetectorCompat
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.ErrorResponse
import com.miravex.rmv30.util.getLanguage
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.DynamicAnimation

/**
 * Model of a toast notification in the app
 * This class allows the manipulation of a toast view and manages its lifecycle
 */
class ToastNotification private constructor(private val parent: ViewGroup, private val toastView: View) {
    // helper fields - referencing the most commonly used views
    private val shadow: View = toastView.findViewById(R.id.toast_shadow)

    private val layout: View = toastView.findViewById(R.id.toast_layout)

    private val icon: ImageView = toastView.findViewById(R.id.toast_icon)

    private val title: TextView = toastView.findViewById(R.id.toast_title)

    private val text: TextView = toastView.findViewById(R.id.toast_text)

    /**
     * Installed only after the slide-in ends, so a fling during entry does nothing. The touch
     * listener returns true, so it consumes every touch on the layout and passes each one to the
     * detector.
     */
    private fun attachFlingDismiss() {
        val detector = GestureDetectorCompat(toastView.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                // remove the listener so the toast is only dismissed once
                layout.setOnTouchListener(null)

                // dismiss the toast
                slideOut()
                return true
            }
        })

        layout.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
            true
        }
    }

    /**
     * Fades the shadow in over 225 ms while a spring moves the layout from the hidden offset down
     * to its laid-out position, translation 0.
     */
    private fun slideIn() {
        // create a simple alpha animation for the shadow
        shadow.alpha = 0f
        shadow.animate()
                .setInterpolator(LinearInterpolator())
                .setDuration(225)
                .alpha(1f)
                .start()

        // create a spring animation
        // slide in the toast
        SpringAnimation(layout, DynamicAnimation.TRANSLATION_Y, 0f)
                .setStartValue(offset)
                .addEndListener { _, _, _, _ -> attachFlingDismiss() }
                .start()

        // show the toast view
        toastView.visibility = View.VISIBLE
    }

    /**
     * Reached from the delayed auto-dismiss or from a fling. The spring moves the layout back to
     * the hidden offset, and the view leaves the parent only when the spring ends.
     */
    private fun slideOut() {
        // create a simple alpha animation for the shadow
        shadow.animate()
                .setInterpolator(LinearInterpolator())
                .setDuration(175)
                .alpha(0f)
                .start()

        // create a spring animation
        // slide out the toast notification
        SpringAnimation(layout, DynamicAnimation.TRANSLATION_Y, offset)
                .addEndListener { _, _, _, _ -> parent.removeView(toastView) }
                .start()
    }

    /**
     * Only meaningful after layout. For example, top 16 and measured height 80 give -96, which
     * puts the layout's bottom edge at the top of its parent.
     */
    private val offset: Float
        // offset that moves the toast layout just above the top edge
        get() = -(layout.top + layout.measuredHeight).toFloat()

    /**
     * Starting invisible keeps the toast from appearing at its final position before slideIn sets
     * the spring's start value to the offset.
     */
    private fun show() {
        // hide the view
        toastView.visibility = View.INVISIBLE

        // start the animations once the toast view has been laid out in its parent
        toastView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Removing itself on the first layout change means the animations and auto-dismiss
                // are scheduled once per toast.
                toastView.removeOnLayoutChangeListener(this)
                scheduleAutoDismiss()
            }
        })
        // The view was inflated without being attached, so adding it here enters it into the
        // hierarchy and triggers the layout listener above.
        parent.addView(toastView)
    }

    private fun scheduleAutoDismiss() {
        // Posting lets the current layout pass finish before the offset is read. The slide-out
        // follows 3000 ms after this first layout.
        toastView.post { slideIn() }
        toastView.postDelayed({ slideOut() }, AUTO_DISMISS_DELAY_MILLIS)
    }

    companion object ToastPresenter {

        private const val AUTO_DISMISS_DELAY_MILLIS = 3_000L

        fun showWarningFromResources(view: View, @StringRes textResource: Int, @StringRes descriptionResource: Int) {
            val context = view.context
            showWarning(view, context.getString(textResource), context.getString(descriptionResource))
        }

        fun showWarning(view: View, text: String, description: String) {
            val toast = createToast(view)

            toast.title.text = text
            toast.text.text = description
            toast.icon.setImageResource(R.drawable.ic_icon_24_warning_round)
            // Clearing the tint lets the warning drawable show its own colours.
            toast.icon.imageTintList = null

            toast.show()
        }

        fun showError(view: View, e: Throwable, printStackTrace: Boolean = true, reportException: Boolean = true) {
            // Looks for an ErrorResponseException on the throwable itself or on its direct cause
            // only. Deeper nesting gives null, so there is no response.
            val err = e as? ErrorResponse.ErrorResponseException ?: e.cause as? ErrorResponse.ErrorResponseException
            val response = err?.response

            if (printStackTrace) {
                response?.let(::println)
                e.printStackTrace()
            }

            // The response text is attached as an extra only when a response was found; otherwise
            // extras is null.
            if (reportException) {
                ErrorReporter.report(
                    throwable = e,
                    extras = response?.let {
                        mapOf("ErrorResponse.txt" to it.toString())
                    }
                )
            }

            // handled is non-null only when a message was shown. singleValue wins. Otherwise the
            // first keyed entry whose lang matches the device language ignoring case is used, so
            // "DE" matches "de". A missing message, or keyed values with no match, falls through
            // to the generic warning below.
            val handled = response?.message?.let { message ->
                val context = view.context
                message.singleValue?.let {
                    showWarning(view, context.getString(R.string.generic_error_header), it)
                } ?: message.keyedValues?.let { items ->
                    val language = context.getLanguage().language
                    items.firstOrNull { it.lang.equals(language, true) }?.text?.let {
                        showWarning(view, context.getString(R.string.generic_error_header), it)
                    }
                }
            }

            if (handled == null) {
                showWarningFromResources(view, R.string.generic_error_header, R.string.generic_error_paragraph)
            }
        }

        /**
         * Walks up from the child and stops at the first CoordinatorLayout or at the FrameLayout
         * with the content id. Otherwise candidate is overwritten at each FrameLayout, so the
         * outermost one seen is returned, or null when there is none.
         */
        private fun findContentParent(child: View): ViewGroup? {
            var candidate: ViewGroup? = null
            var view: View? = child
            while (view != null) {
                if (view is CoordinatorLayout) {
                    return view
                }

                if (view is FrameLayout) {
                    if (view.id == android.R.id.content) {
                        // found it!
                        return view
                    }
                    candidate = view
                }

                view = view.parent as? View
            }
            return candidate
        }

        private fun createToast(view: View): ToastNotification {
            // With no CoordinatorLayout or FrameLayout ancestor there is nowhere to place the
            // toast, so every show method called for such a view fails with
            // IllegalArgumentException.
            val parent = findContentParent(view) ?: throw IllegalArgumentException("No suitable parent!")

            // Passing the parent without attaching gives the view layout params suited to that
            // parent; show adds it later.
            val toastView = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.rmv_toast_notification, parent, false)

            return ToastNotification(parent, toastView)
        }

        fun showInfoFromResources(view: View, @StringRes textResource: Int, @StringRes descriptionResource: Int) {
            val context = view.context
            showInfo(view, context.getString(textResource), context.getString(descriptionResource))
        }

        /**
         * Unlike showWarning, this leaves the icon and its tint as the layout defines them.
         */
        fun showInfo(view: View, text: String, description: String) {
            val toast = createToast(view)

            toast.title.text = text
            toast.text.text = description

            toast.show()
        }
    }
}
