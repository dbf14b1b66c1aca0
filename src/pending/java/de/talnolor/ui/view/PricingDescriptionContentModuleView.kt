/*
 * Content module that shows a location's pricing description next to a price icon.
 */
package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import de.talnolor.android.R
import de.talnolor.data.Location
import talnolor.getExtra

class PricingDescriptionContentModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextIconContentModuleView(context, attrs, defStyleAttr) {

    init {
        setImage(R.drawable.haf_attr_msp_price)
    }

    /**
     * Returns b's result for the location's "PRICING_DESCRIPTION" extra.
     */
    override fun c(location: Location): Boolean {
        return b(location.getExtra("PRICING_DESCRIPTION"), null)
    }
}
