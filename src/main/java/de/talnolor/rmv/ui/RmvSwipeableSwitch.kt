/*
 * A Switch that reports checked changes to its listener only while this view is handling a touch
 * event or a click, and raises itself with elevation when checked. The inTouch flag wraps the
 * superclass calls, so a change caused by a tap or a swipe reaches the listener while a
 * programmatic setChecked does not.
 */
package de.talnolor.rmv.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.Switch
import androidx.core.view.ViewCompat
import de.talnolor.android.R

class RmvSwipeableSwitch @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = R.style.HafRmvTheme_Switch
) : Switch(context, attrs, defStyleAttr, defStyleRes) {
    private var inTouch = false
    /**
     * Blocks reentry: a listener that changes the checked state itself during a touch is not
     * called a second time.
     */
    private var notifying = false
    override fun onTouchEvent(event: MotionEvent): Boolean {
        inTouch = true
        val result = super.onTouchEvent(event)
        inTouch = false
        return result
    }

    override fun performClick(): Boolean {
        inTouch = true
        val result = super.performClick()
        inTouch = false
        return result
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        // isChecked is read after super, so the elevation matches the stored state: xs elevation
        // when on, 0 when off.
        ViewCompat.setElevation(this, if (isChecked) resources.getDimension(R.dimen.haf_rmv_elevation_xs) else 0f)
    }

    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        if (listener == null) {
            super.setOnCheckedChangeListener(null)
        } else {
            // Only forward changes caused by the user
            super.setOnCheckedChangeListener { buttonView, isChecked ->
                if (inTouch && !notifying) {
                    notifying = true
                    listener.onCheckedChanged(buttonView, isChecked)
                    notifying = false
                }
            }
        }
    }
}
