/*
 * Content module that shows one named location attribute, either as raw text or through a plurals
 * resource, with an icon chosen in XML.
 */
package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import de.talnolor.android.R
import de.talnolor.data.Location
import talnolor.LocationExtras

class AmountContentModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextIconContentModuleView(context, attrs, defStyle) {

    /**
     * 0 means show the attribute text as it is; otherwise a plurals resource id.
     */
    val amountReference: Int
    val attributeName: String?

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AmountContentModuleView, 0, 0)
        // Falls back to the info icon when none is given, and to 0 when no icon description is
        // given.
        setImage(typedArray.getResourceId(R.styleable.AmountContentModuleView_android_icon, R.drawable.haf_attr_msp_info),
            typedArray.getResourceId(R.styleable.AmountContentModuleView_iconContentDescription, 0))
        amountReference = typedArray.getResourceId(R.styleable.AmountContentModuleView_amountReference, 0)
        attributeName = typedArray.getString(R.styleable.AmountContentModuleView_attributeName)
        typedArray.recycle()
    }

    override fun bindLocation(location: Location): Boolean {
        var amountString: String? = null
        val contentStyle = location.contentStyle
        // The attribute is shown only if the location's content style lists it; otherwise
        // amountString stays null.
        if (contentStyle?.attributes?.containsKey(attributeName) == true) {
            amountString = if (amountReference == 0) {
                LocationExtras.getAttribute(location, attributeName)
            } else {
                // a missing value counts as an amount of 0
                val amount = LocationExtras.getAttribute(location, attributeName)?.toInt() ?: 0
                // The amount both picks the plural form and fills the format argument, so an
                // attribute "3" yields the plural text formatted with 3.
                resources.getQuantityString(amountReference, amount, amount)
            }
        }
        return bindText(amountString, null)
    }
}
