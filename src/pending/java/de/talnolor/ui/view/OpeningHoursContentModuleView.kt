/*
 * Content module that shows a location's opening hours next to a time icon with its content
 * description.
 */
package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import de.talnolor.android.R
import de.talnolor.data.Location
import talnolor.getExtra

class OpeningHoursContentModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextIconContentModuleView(context, attrs, defStyleAttr) {

    init {
        setImage(R.drawable.haf_attr_msp_time, R.string.haf_content_template_opening_hours_descr)
    }

    /**
     * Passes the location's "OP" extra to b and returns b's result.
     */
    override fun c(location: Location): Boolean {
        return b(location.getExtra("OP"), null)
    }
}
