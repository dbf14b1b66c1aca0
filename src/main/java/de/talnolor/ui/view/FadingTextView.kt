/*
 * Shows text with an overlay drawable painted over the bottom fadingHeight pixels, but only when
 * the laid-out text is taller than the view. The overlay comes from the fadingDrawable attribute.
 * Otherwise it is a top-to-bottom gradient between the start and end colours, which default to
 * transparent. The overrides keep the overlay's state and bounds in step with the view.
 */
package de.talnolor.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import de.talnolor.android.R

class FadingTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attributeSet, defStyle) {

    /**
     * This height comes from the attribute and defaults to 0, which gives the overlay no height.
     */
    private val fadingHeight: Int
    private lateinit var overlayDrawable: Drawable

    init {
        context.obtainStyledAttributes(
            attributeSet,
            R.styleable.FadingTextView,
            0,
            0
        ).let {
            val overlayDrawable = if (it.hasValue(R.styleable.FadingTextView_fadingDrawable)) {
                it.getDrawable(R.styleable.FadingTextView_fadingDrawable)!!
            } else {
                GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(
                        it.getColor(R.styleable.FadingTextView_startColor, Color.TRANSPARENT),
                        it.getColor(R.styleable.FadingTextView_endColor, Color.TRANSPARENT)
                    )
                )
            }
            // This initialises the lateinit overlay. It must happen before the overlay is drawn,
            // laid out or given a state.
            setOverlayDrawable(overlayDrawable)
            fadingHeight = it.getDimensionPixelSize(R.styleable.FadingTextView_fadingHeight, 0)
            it.recycle()
        }
    }

    // Overrided methods that paint the drawable with the correct size and states

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // setState returns true only when the drawable's look changed, so the view redraws only
        // then.
        if (overlayDrawable.isStateful && overlayDrawable.setState(drawableState)) {
            invalidate()
        }
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        overlayDrawable.jumpToCurrentState()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The text layout is taller than the view, so text is cut off. For example, a layout
        // height of 300 and a view height of 200 draw the overlay, while 180 does not.
        if(layout.height > height) {
            overlayDrawable.draw(canvas)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // This pins the overlay to the bottom strip. For example, a height of 200 and a
        // fadingHeight of 40 give bounds from 160 to 200, spanning the full width.
        overlayDrawable.setBounds(0, height - fadingHeight, width, height)
    }

    fun setOverlayDrawable(drawable: Drawable) {
        unscheduleDrawable(drawable)
        // The callback lets the drawable request redraws from this view.
        drawable.callback = this
        if (drawable.isStateful) {
            // A stateful drawable starts with the view's current state rather than waiting for the
            // next state change.
            drawable.state = drawableState
        }
        overlayDrawable = drawable
    }
}
