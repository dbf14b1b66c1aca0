/*
 * Shows a temporary notification at the bottom of a chosen parent. make picks a parent, inflates
 * the layout, sets the title and adds the view invisible. After the view's first layout, the
 * layout springs up from below the parent's bottom while a shadow fades in, and a slide-out is
 * scheduled three seconds later. Tapping the action button runs the callback and slides the layout
 * out. Once the entry spring has ended, a fling on the layout also slides it out, and every
 * slide-out ends by removing the view from the parent.
 */
package talnolor

import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.miravex.rmv30.R
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.core.view.GestureDetectorCompat

class SnackbarNotification private constructor(
    private val parentView: ViewGroup,
    private val contentView: View,
    private val action: () -> Unit
) {
    private val shadowView: View = contentView.findViewById(R.id.snackbar_shadow)
    private val snackbarLayout: View = contentView.findViewById(R.id.snackbar_layout)
    private val titleView: TextView = contentView.findViewById(R.id.snackbar_title)
    private val actionButton: Button = contentView.findViewById(R.id.btn_action)

    init {
        actionButton.setOnClickListener { onActionClick(it) }
    }

    private fun onActionClick(view: View) {
        action()
        animateOut()
    }

    private fun animateIn() {
        shadowView.alpha = 0f
        shadowView.animate()
            .setInterpolator(LinearInterpolator())
            .setDuration(225)
            .alpha(1f).start()

        // Springs translationY from the off-screen offset back to 0; the fling listener is
        // attached only when this ends, so a fling during entry does nothing.
        SpringAnimation(snackbarLayout, DynamicAnimation.TRANSLATION_Y, 0f).apply {
            setStartValue(slideDistance)
            addEndListener { _, _, _, _ -> setupFlingListener() }
            start()
        }

        // Visibility is switched on only after the spring has been started from its off-screen
        // value.
        contentView.visibility = View.VISIBLE
    }

    private fun animateOut() {
        shadowView.animate()
            .setInterpolator(LinearInterpolator())
            .setDuration(175)
            .alpha(0f).start()

        // The view leaves the hierarchy only when the spring settles at the off-screen offset, not
        // when the shadow fade finishes.
        SpringAnimation(snackbarLayout, DynamicAnimation.TRANSLATION_Y, slideDistance).run {
            addEndListener { _, _, _, _ -> parentView.removeView(contentView) }
            start()
        }
    }

    private fun setupFlingListener() {
        val detector = GestureDetectorCompat(contentView.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velX: Float, velY: Float): Boolean {
                // Dropping the touch listener first keeps further touches from reaching the
                // detector, so one fling cannot trigger a second exit.
                snackbarLayout.setOnTouchListener(null)
                animateOut()
                return true
            }
        })
        snackbarLayout.setOnTouchListener { _, ev -> onTouchDetected(detector, ev) }
    }

    private fun onTouchDetected(detector: GestureDetectorCompat, event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        // Every touch is consumed so the layout keeps receiving the whole gesture, from the down
        // event on, which the detector needs to recognise a fling.
        return true
    }

    // Offset that places the layout just below the parent's bottom edge
    private val slideDistance: Float
        get() {
            // Example: a parent bottom of 1920 and a layout top of 1800 give 120f, so translating
            // by 120 puts the layout's top at the parent's bottom.
            val parentBottom = parentView.bottom
            val targetTop = snackbarLayout.top
            return (parentBottom - targetTop).toFloat()
        }

    private fun addToParent() {
        contentView.visibility = View.INVISIBLE

        // The listener removes itself so the animations are scheduled once, after the first
        // layout, when the positions used by slideDistance are known.
        contentView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v.removeOnLayoutChangeListener(this)
                scheduleShowAndHide()
            }
        })

        parentView.addView(contentView)
    }

    private fun scheduleShowAndHide() {
        // The hide is queued 3000 ms from now no matter what the user does meanwhile.
        contentView.post(::animateIn)
        contentView.postDelayed({ animateOut() }, 3_000L)
    }

    companion object {
        fun make(view: View, title: String, action: () -> Unit) {
            // A hierarchy with no CoordinatorLayout, content frame or other FrameLayout above the
            // view ends in IllegalArgumentException.
            val parent = findSuitableParent(view) ?: throw IllegalArgumentException("No suitable parent!")
            // Inflating against the parent without attaching gives the view the parent's layout
            // params; addToParent attaches it later.
            val inflated = LayoutInflater.from(parent.context).inflate(R.layout.rmv_snackbar_notification, parent, false)
            val snackbar = SnackbarNotification(parent, inflated, action)
            snackbar.titleView.text = title
            snackbar.addToParent()
        }

        // Walks up the hierarchy: a CoordinatorLayout or the content frame wins,
        // otherwise the outermost FrameLayout found is used
        private fun findSuitableParent(view: View): ViewGroup? {
            // Example: a view in FrameLayout A, inside FrameLayout B, under a LinearLayout root
            // yields B, since each FrameLayout seen overwrites the fallback.
            var current: View? = view
            var fallback: ViewGroup? = null
            do {
                if (current is CoordinatorLayout) {
                    return current
                } else {
                    if (current is FrameLayout) {
                        if (current.id == android.R.id.content) {
                            return current
                        } else {
                            fallback = current
                        }
                    }
                    val parent = current?.parent
                    // A parent that is not a View, as at the top of a window, ends the loop.
                    current = (parent as? View)
                }
            } while (current != null)
            return fallback
        }
    }
}
