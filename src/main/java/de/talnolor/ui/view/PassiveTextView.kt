/*
 * Text view that never consumes touch events, so touches fall through to its parent.
 */
package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

/**
 * A [AppCompatTextView] which does not consume any touchEvents
 */
class PassiveTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatTextView(context, attrs, defStyle) {
    /**
     * Returning false for every event, including null, leaves handling to the parent.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }
}
