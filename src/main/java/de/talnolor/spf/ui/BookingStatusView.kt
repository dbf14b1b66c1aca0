/*
 * A vertical LinearLayout that inflates the booking-state layout and exposes its two text views.
 * setBorderColor replaces the view's background with a 2 dp stroked copy of the text-box drawable.
 */
package de.talnolor.spf.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt

import de.talnolor.android.R
import de.talnolor.utils.AppUtils

import talnolor.DrawableUtils

class BookingStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr : Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
{
    init
    {
        orientation = VERTICAL
        // The init block runs before the property initializers below, so the children already
        // exist when findViewById looks them up; moving it after them would leave those lookups
        // without the inflated views.
        inflate(context, R.layout.haf_view_booking_state, this)
    }

    val stateText: TextView = findViewById(R.id.booking_state_text)
    val additionalText: TextView = findViewById(R.id.booking_state_additional)

    fun setBorderColor(@ColorInt color: Int)
    {
        // mutate() gives this view its own drawable state, so changing the stroke does not change
        // other users of the same resource.
        val border = DrawableUtils.getDrawable(context, R.drawable.haf_bg_spf_textbox)?.mutate() as? GradientDrawable
        // If the drawable is missing or is not a GradientDrawable, the background stays as it was.
        if (border != null)
        {
            border.setStroke(AppUtils.dpToPx(context,2F), color)
            background = border
        }
    }
}
