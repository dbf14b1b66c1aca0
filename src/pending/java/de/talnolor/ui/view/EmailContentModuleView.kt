/*
 * Shows the location's "MA" attribute beside an email icon, with email addresses turned into
 * clickable links.
 */
package de.talnolor.ui.view

import android.content.Context
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.View
import de.talnolor.android.R
import de.talnolor.data.Location
import talnolor.getAttributeValue

class EmailContentModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextIconContentModuleView(context, attrs, defStyleAttr) {

    init {
        setImage(R.drawable.haf_attr_msp_email, R.string.haf_content_template_email_descr)

        // The mask is set once at creation, so every text bound later is scanned for email
        // addresses.
        textView.autoLinkMask = Linkify.EMAIL_ADDRESSES
        textView.setLinksClickable(true)
    }

    override fun bind(location: Location): Boolean {
        bindText(location.getAttributeValue("MA"), null)
        // This is reapplied on every bind, after the text has been set.
        textView.setFocusable(View.NOT_FOCUSABLE)

        // This reports the visibility left by bindText.
        return visibility == View.VISIBLE
    }
}
