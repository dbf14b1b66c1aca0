/*
 * Shows the WW extra of a location as a clickable web link next to a website icon, hiding itself
 * when that extra is empty.
 */
package de.talnolor.ui.view

import android.content.Context
import android.text.util.Linkify
import android.util.AttributeSet
import de.talnolor.android.R
import de.talnolor.data.Location
import talnolor.LocationExtras

class WebsiteContentModuleView @JvmOverloads internal constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : TextIconContentModuleView(context, attrs, defStyleAttr) {

    override fun bindLocation(location: Location): Boolean {
        bindText(LocationExtras.getExtra(location, "WW"), null)
        textView.focusable = NOT_FOCUSABLE
        // The result mirrors the visibility that bindText has just set.
        return visibility == VISIBLE
    }

    init {
        setImage(R.drawable.haf_attr_msp_website, R.string.haf_content_template_website_descr)
        // Web addresses in the text are turned into links that respond to clicks.
        textView.autoLinkMask = Linkify.WEB_URLS
        textView.linksClickable = true
    }
}
