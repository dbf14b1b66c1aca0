package de.talnolor.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import talnolor.PassThroughTouch

class TouchBlockerLinearLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Lets a `MotionEvent.ACTION_DOWN` that should pass through go to the views below,
     * all other touch events are consumed by this layout.
     */
    @SuppressLint("ClickableViewAccessibility")
    final override fun onTouchEvent(event: MotionEvent?): Boolean{
        // Returning false for a down event also keeps the rest of that gesture away from this
        // view, so it goes to the views below. Every other event returns true regardless of super,
        // so it never reaches them.
        return if(event==null || event.action!=MotionEvent.ACTION_DOWN || !PassThroughTouch.shouldPassThrough(this,event)) {
            super.onTouchEvent(event)
            true
        } else
            false
    }
}
