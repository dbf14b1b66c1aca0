/*
 * Shows a custom bottom notification with a title and one action button, inflated into the nearest
 * suitable ancestor of a given view. show() adds the view invisibly and waits for its first layout
 * so positions are known. It then springs the content up from below and fades in the shadow. After
 * three seconds, or on an action tap or a fling, it springs back down and removes itself from the
 * parent. The instance is reachable only through the listeners and callbacks posted on its view.
 */
package com.miravex.rmv30.util.display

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
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import com.miravex.rmv30.legacy.design.R

class RMVSnackbar private constructor(
    private val parent: ViewGroup,
    private val view: View,
    private val action: () -> Unit
) {

    companion object {

        // Walks up the hierarchy: a CoordinatorLayout or the content FrameLayout wins,
        // otherwise the outermost FrameLayout found is used.
        private fun findSuitableParent(view: View): ViewGroup? {
            var current: View? = view
            var fallback: ViewGroup? = null
            do {
                // A CoordinatorLayout is returned at once, even if a FrameLayout was already
                // recorded lower down.
                if (current is CoordinatorLayout) return current
                if (current is FrameLayout) {
                    if (current.id == android.R.id.content) return current
                    else fallback = current
                }
                // The safe cast ends the walk when the parent is not a View, i.e. at the top of
                // the hierarchy.
                current = current?.parent as? View
            } while (current != null)

            return fallback
        }

        fun show(view: View, title: String, action: () -> Unit) {
            // The starting view itself can be chosen if it is a CoordinatorLayout or FrameLayout.
            val parent = findSuitableParent(view) ?: throw IllegalArgumentException("No suitable parent!")
            val aView = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.rmv_snackbar_notification, parent, false)
            val snackbar = RMVSnackbar(parent, aView, action)
            snackbar.title.text = title
            snackbar.show()
        }
    }

    /**
     * These are non-null properties, so a layout missing any of these ids throws while
     * constructing.
     */
    private val shadow: View = view.findViewById(R.id.snackbar_shadow)
    private val content: View = view.findViewById(R.id.snackbar_layout)
    private val title: TextView = view.findViewById(R.id.snackbar_title)
    private val actionButton: Button = view.findViewById(R.id.btn_action)

    init {
        // The callback runs before the exit animation starts.
        actionButton.setOnClickListener {
            action()
            animateOut()
        }
    }

    /**
     * Used as the hidden TRANSLATION_Y, so it depends on a finished layout; e.g. parent bottom
     * 1920 and content top 1700 give 220.
     */
    private fun offScreenTranslationY(): Float {
        return (parent.bottom - content.top).toFloat()
    }

    private fun addSwipeListener() {
        val listener = GestureDetector(
            view.context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    // Clearing the touch listener first stops further flings from starting the
                    // exit again.
                    content.setOnTouchListener(null)
                    animateOut()
                    return true
                }
            }
        )

        // Returning true consumes every touch on the content, so the detector sees the whole
        // gesture from its down event; a fling in any direction dismisses.
        content.setOnTouchListener { _, event ->
            listener.onTouchEvent(event)
            true
        }
    }

    private fun animateIn() {
        shadow.alpha = 0.0f
        shadow
            .animate()
            .setInterpolator(LinearInterpolator())
            .setDuration(225)
            .alpha(1f)
            .start()

        // Swiping is enabled only when the entrance spring ends, so a fling cannot start during
        // the slide-in.
        SpringAnimation(content, DynamicAnimation.TRANSLATION_Y, 0.0f)
            .setStartValue(offScreenTranslationY())
            .addEndListener { _, _, _, _ -> addSwipeListener() }
            .start()

        // The view has stayed INVISIBLE from show() until this point.
        view.visibility = View.VISIBLE
    }

    private fun animateOut() {
        actionButton.setOnClickListener(null)
        shadow
            .animate()
            .setInterpolator(LinearInterpolator())
            .setDuration(175)
            .alpha(0.0f)
            .start()

        SpringAnimation(content, DynamicAnimation.TRANSLATION_Y, offScreenTranslationY())
            .addEndListener { _, _, _, _ -> parent.removeView(view) }
            .start()
    }

    private fun showActual() {
        view.post { animateIn() }
        // The dismissal is counted from this post, whether or not the user has already tapped or
        // flung.
        view.postDelayed({ animateOut() }, 3_000L)
    }

    private fun show() {
        // INVISIBLE, unlike GONE, still lets the view be measured and laid out, which the listener
        // below needs.
        view.visibility = View.INVISIBLE
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removed first, so later layout passes do not start the animations again.
                view.removeOnLayoutChangeListener(this)
                showActual()
            }
        })
        // Adding the view causes the layout pass that fires the listener.
        parent.addView(view)
    }
}
