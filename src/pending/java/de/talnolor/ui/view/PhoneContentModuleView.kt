/*
 * Content module that shows a location's phone number as a clickable link next to a phone icon.
 */
package de.talnolor.ui.view

import android.content.Context
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.View
import de.talnolor.android.R
import de.talnolor.data.Location
import talnolor.getExtra

class PhoneContentModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextIconContentModuleView(context, attrs, defStyleAttr) {

    init {
        setImage(R.drawable.haf_attr_msp_phone, R.string.haf_content_template_phone_descr)

        // Linkify turns phone numbers in the text into clickable links.
        textView.run {
            autoLinkMask = Linkify.PHONE_NUMBERS
            linksClickable = true
        }
    }

    /**
     * Feeds the "TE" extra to b, makes the text view unfocusable, and returns true only when this
     * view ends up VISIBLE.
     */
    override fun c(location: Location): Boolean {
        val phoneNumber = location.getExtra("TE")

        b(phoneNumber, null)

        textView.focusable = View.NOT_FOCUSABLE

        return visibility == View.VISIBLE
    }
}
